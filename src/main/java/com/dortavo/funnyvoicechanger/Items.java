package com.dortavo.funnyvoicechanger;

/**
 * One list row. imageId is the play or pause button, iconId is the preset icon, and title is the
 * label. desc stays null until setDesc is called.
 */
public class Items {
	 private String title;
	 private int imageId;
	 private String desc;
	 private int iconId;
	 public Items(int imageId, String title,int iconId) {
	  super();
	  this.imageId = imageId;
	  this.iconId = iconId;
	  this.title = title;
	 }
	 public int getImageId() {
	  return imageId;
	 }
	 public String getDesc() {
		  return desc;
		 }
	 public int getIconId() {
		  return iconId;
		 }
	 public String getTitle() {
	  return title;
	 }
	 public void setDesc(String desc) {
		  this.desc = desc;
		 }
	 public void setImageId(int imageId) {
	  this.imageId = imageId;
	 }
	 public void setIconId(int iconId) {
		  this.iconId = iconId;
		 }
	 public void setTitle(String title) {
	  this.title = title;
	 }

}
