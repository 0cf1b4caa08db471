/*
 * Spring bean whose @PostConstruct step hands the injected Environment to LicenseUtils before
 * first calling LicenseVerifier.getInstance(). showLicense then delegates to whatever
 * getInstance() returns at that time.
 */
package com.brinerel.framework.license;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import saleson.license.utils.LicenseUtils;
import saleson.license.verifier.LicenseVerifier;

@Service("licenseService")
public class LicenseService {

    @Autowired
    Environment environment;

    @PostConstruct
    public void init() {
        LicenseUtils.setEnv(environment);
        LicenseVerifier.getInstance();
    }

    public void showLicense() {
        LicenseVerifier.getInstance().showLicense();
    }
}
