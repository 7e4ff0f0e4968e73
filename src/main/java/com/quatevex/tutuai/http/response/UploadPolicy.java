package com.quatevex.tutuai.http.response;

/**
 * 上传策略（未使用：图片和视频直接上传到服务器）
 */
public class UploadPolicy {
}
