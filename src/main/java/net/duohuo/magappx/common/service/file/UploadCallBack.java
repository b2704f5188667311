package net.duohuo.magappx.common.service.file;

import java.util.List;

import net.duohuo.magappx.common.view.RichContent;

/**
 * Told when an upload of FileUploader ends. May be called off the UI thread.
 */
public interface UploadCallBack {
    /** Every picture (or the video and its cover) is uploaded. */
    void onUploaded();

    /** Some pictures failed (fails); null for a failed video. */
    void onPicFail(List<RichContent.Pic> fails);
}
