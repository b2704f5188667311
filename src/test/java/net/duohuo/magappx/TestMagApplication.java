package net.duohuo.magappx;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric, which uses it in place of MagApplication: the JVM has no native
 * libraries, so Fresco starts in SoLoader's test mode and decodes without native code.
 */
public class TestMagApplication extends MagApplication {
    @Override
    protected void initFresco() {
        SoLoader.setInTestMode();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
