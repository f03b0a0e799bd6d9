/*
 * Holds what a share request carries as plain fields, read and written through getters and setters
 * that do no checks: the poster image path, the logo and QR code parts (link, icon, text), title
 * and description, and the platform mask. Nothing here validates or copies a value, and a field
 * left unset stays null or false.
 */
package com.drateno.share.entry;

/**
 * What to share: poster image, its logo strip and QR code (url, icon, text), title and description,
 * and the platform bitmask.
 */
public class ChannelShareInfo {

	private String shareUrl;
	private String imgPath;
	private String iconName;
	private String qrShareLogo;
	private String qrText;
	private String shareTitle;
	private String shareDesc;
	/**
	 * Bitmask built by ORing Yodo1SNSType values, e.g. 1 | (1 << 2) = 5 asks for Weixin contacts
	 * and Tencent QQ; 0 equals Yodo1SNSTypeNone.
	 */
	private int shareplatform;
	/**
	 * The three flags default to false, so a new object asks for no composite image, no picture
	 * share and no moments share.
	 */
	private boolean needCompositeImg;
	private boolean isSharePic;
	private boolean isShareMoments;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getQrShareLogo() {
		return qrShareLogo;
	}

	public void setQrShareLogo(String qrShareLogo) {
		this.qrShareLogo = qrShareLogo;
	}

	public String getQrText() {
		return qrText;
	}

	public void setQrText(String qrText) {
		this.qrText = qrText;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public int getshareplatform() {
		return shareplatform;
	}

	public void setshareplatform(int shareplatform) {
		this.shareplatform = shareplatform;
	}

	public boolean isNeedCompositeImg() {
		return needCompositeImg;
	}

	public void setNeedCompositeImg(boolean needCompositeImg) {
		this.needCompositeImg = needCompositeImg;
	}

	public boolean isSharePic() {
		return isSharePic;
	}

	public void setIsSharePic(boolean isSharePic) {
		this.isSharePic = isSharePic;
	}

	public void setIsShareMoments(boolean isShareMoments) {
		this.isShareMoments = isShareMoments;
	}
}
