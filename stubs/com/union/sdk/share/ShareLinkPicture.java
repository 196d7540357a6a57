// Stand-in for UnionSDK, which no registry serves: only what this library calls.
package com.union.sdk.share;

public class ShareLinkPicture {
    public String shareLinkUrl;
    public String shareCaption;
    public String sharePictureUrl;
    public String quote;
}
