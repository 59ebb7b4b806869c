package com.dortavo.funnyvoicechanger;

/**
 * One list row. imageId is the play or pause button, imageId2 is the preset icon, and title is the
 * label. desc stays null until setDesc is called.
 */
public class Items {
	 private String title;
	 private int imageId;
	 private String desc;
	 private int imageId2;
	 public Items(int imageId, String title,int imageId2) {
	  super();
	  this.imageId = imageId;
	  this.imageId2 = imageId2;
	  this.title = title;
	 }
	 public int getImageId() {
	  return imageId;
	 }
	 public String getDesc() {
		  return desc;
		 }
	 public int getImageId2() {
		  return imageId2;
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
	 public void setImageId2(int imageId2) {
		  this.imageId2 = imageId2;
		 }
	 public void setTitle(String title) {
	  this.title = title;
	 }

}
