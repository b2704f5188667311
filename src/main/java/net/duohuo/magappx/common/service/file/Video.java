package net.duohuo.magappx.common.service.file;

import java.io.File;

/**
 * A video to upload with its cover picture; the upload fills in the attachment ids.
 */
public class Video {
    public File videoFile;
    public File thumbFile;
    public String videoAid;
    public String thumbAid;
}
