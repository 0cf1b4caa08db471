/*
 * Issues and checks request tokens over HTTP, each bound to the caller's remote address; a token
 * from requestToken is later sent to verify from the same address.
 */
package com.brinerel.framework.web.token;

import com.brinerel.framework.security.token.TokenService;
import com.brinerel.framework.security.token.domain.Token;
import com.brinerel.framework.web.bind.annotation.RequestProperty;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/token")
@RequestProperty(layout="blank")
public class TokenController {
	@Autowired private TokenService tokenService;
	
	@ResponseBody
	@RequestMapping("/requestToken")
	public String requestToken(HttpServletRequest request, @Valid Token token, BindingResult result){
		// Validation failures on the bound Token return an error string in the response body
		// instead of a token, so no token is allocated.
		if(result.hasErrors()){
			return "#ERROR001:requestType is required";
		}
		token.setRemoteAddr(request.getRemoteAddr());
		return tokenService.allocateToken(token).getRequestToken();
	}
	
	@ResponseBody
	@RequestMapping("/verify")
	public String verify(HttpServletRequest request, @RequestParam("requestToken") String requestToken){
		// The address is read again here, so the service sees the submitted string together with
		// the caller's current address.
		Token token = new Token(requestToken, request.getRemoteAddr());
		return tokenService.isValidToken(token)?"true":"false";
	}
}
