/*
 * Plain holder for a social-network user profile, filled once through the constructor.
 */
package org.dalrotix.TqBallGame;

public class SocialUserInfo{
	
	public SocialUserInfo(int type,String id,String name,String email,int gender,boolean isSilhouette,boolean liked,boolean isLogin)
	{
		socialType      = type;
		userId			= id;
		userName		= name;
		userEmail       = email;
		userGender      = gender;
		this.isSilhouette=isSilhouette;
		this.isLike		= liked;
		this.isLogin	= isLogin;
	}
	public int socialType;
	public String userId;
	public String userName;
	public String userEmail;
	public int userGender;
	/**
	 * Package-private, unlike the public fields above, so only code in this package reads them.
	 */
	boolean isSilhouette;
	boolean isLike;
	boolean isLogin;
	
	@Override
	public String toString()
	{
		// Leaves out socialType, userGender and isLogin.
		return "Uid:" + userId + " Uname:" + userName + " E-mail" + userEmail + " isSilhouette:"+isSilhouette+ " isLike:"+isLike;
	}

}
