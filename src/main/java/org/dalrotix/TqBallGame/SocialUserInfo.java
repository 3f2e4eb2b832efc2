/*
 * Holds one social-network user's profile as the platform layer returns it; PlatformBase supplies
 * an empty default.
 */
package org.dalrotix.TqBallGame;

public class SocialUserInfo{
	
	public SocialUserInfo(int type,String id,String name,String Email,int gender,boolean isLilhouette,boolean liked,boolean isLogin)
	{
		socialType      = type;
		userId			= id;
		userName		= name;
		userEmail       = Email;
		userGender      = gender;
		this.isLilhouette=isLilhouette;
		this.isLike		= liked;
		this.isLogin	= isLogin;
	}
	public int socialType;
	public String userId;
	public String userName;
	public String userEmail;
	public int userGender;
	boolean isLilhouette;
	boolean isLike;
	boolean isLogin;
	
	@Override
	public String toString()
	{
		// Leaves out socialType, userGender and isLogin.
		return "Uid:" + userId + " Uname:" + userName + " E-mail" + userEmail + " isLilhouette:"+isLilhouette+ " isLike:"+isLike;
	}

}
