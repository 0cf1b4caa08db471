package com.brinerel.framework.web.servlet.view.support;

/**
 * 엑셀 행에 값을 쓸 때 사용하는 열 위치.
 * 값을 쓰기 전에 increase() 하므로 첫 열(0)부터 쓰려면 -1에서 시작한다.
 */
public class CellIndex {

	private int index;

	public CellIndex() {
		this(-1);
	}

	public CellIndex(int index) {
		this.index = index;
	}

	public void increase() {
		index++;
	}

	public int getIndex() {
		return index;
	}
}
