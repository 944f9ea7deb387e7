/*
 * Task built from a SharePointsModel and run through execute.
 */
package com.mobcent.share.action;

import com.mobcent.share.model.SharePointsModel;

public class GetSharePointTask {
	public GetSharePointTask(SharePointsModel model) {
	}

	public void execute() {
	}
}
