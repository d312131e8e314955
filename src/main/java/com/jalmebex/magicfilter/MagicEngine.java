/*
 * Routes capture and camera switching through one object. Builder.build stores the camera view and
 * its context in MagicParams, and savePicture hands a new SavePictureTask to that stored view, so
 * build has to run before any capture. switchCamera calls the static CameraEngine, and getInstance
 * returns the static instance field or throws when it is null.
 */
package com.jalmebex.magicfilter;

import com.jalmebex.magicfilter.camera.CameraEngine;
import com.jalmebex.magicfilter.helper.SavePictureTask;
import com.jalmebex.magicfilter.utils.MagicParams;
import com.jalmebex.magicfilter.widget.base.MagicBaseView;

import java.io.File;

public class MagicEngine {

    public static MagicEngine instance;

    public MagicEngine(MagicEngine.Builder builder) {

    }

    public void switchCamera() {
        CameraEngine.switchCamera();
    }

    /**
     * Returns the shared engine instance, throwing if none is set.
     */
    public static MagicEngine getInstance() {
        MagicEngine engine = instance;
        if (engine == null) {
            throw new NullPointerException("MagicEngine must be built first");
        }
        return engine;
    }

    /**
     * Trigger picture capture,
     * Please call this after {@link MagicEngine.Builder#build(MagicBaseView)}
     */
    public void savePicture(File picturePath, SavePictureTask.OnPictureSaveListener listener) {
        SavePictureTask task = new SavePictureTask(picturePath, listener);
        MagicParams.magicBaseView.savePicture(task);
    }

    public static class Builder {

        /**
         * Overwrites the shared MagicParams fields, so the view passed to the latest build is the
         * one that captures.
         */
        public MagicEngine build(MagicBaseView magicBaseView) {
            MagicParams.context = magicBaseView.getContext();
            MagicParams.magicBaseView = magicBaseView;
            return new MagicEngine(this);
        }


    }

}
