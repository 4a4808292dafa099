/*
 * Records a screen position with its argument bundle and tab indices; isEquals compares positions
 * only, ignoring tabs and bundle.
 */
package com.fendazo.starmf.data;

import android.os.Bundle;

public class BackStackItem {
	public int position;
	public int tabPos;
	public int childTabPos = 1;
	public Bundle bundle;

	public BackStackItem(int position, Bundle bundle) {
		this.position = position;
		this.bundle = bundle;
	}



	public Boolean isEquals(BackStackItem item) {
		return item.position == this.position;
	}

}
