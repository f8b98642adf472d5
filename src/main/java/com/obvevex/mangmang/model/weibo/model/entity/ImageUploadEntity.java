package com.obvevex.mangmang.model.weibo.model.entity;

/** 
  * 图片上传对象
 */
public class ImageUploadEntity {

}
