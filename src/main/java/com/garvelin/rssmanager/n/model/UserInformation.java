package com.garvelin.rssmanager.n.model;

/**
 * The commenting user's name and email. One instance is shared by the whole application.
 */
public class UserInformation {
	private static UserInformation instance = null;
	private String userName;
	private String emailAdress;

	public static synchronized UserInformation getUserInfoInstance() {
		if (instance == null) {
			instance = new UserInformation();
		}
		return instance;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String mUserName) {
		this.userName = mUserName;
	}

	public String getEmailAdress() {
		return emailAdress;
	}

	public void setEmailAdress(String mEmailAdress) {
		this.emailAdress = mEmailAdress;
	}
}
