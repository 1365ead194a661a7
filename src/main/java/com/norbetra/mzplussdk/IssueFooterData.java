/*
 * An IssueData whose issueId is preset to this class's qualified name.
 */
package com.norbetra.mzplussdk;

public class IssueFooterData extends IssueData {

	public IssueFooterData() {
		issueId = "com.norbetra.mzplussdk.IssueFooterData";
	}

}
