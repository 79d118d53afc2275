/*
 * Receives a picked image file for the personal center, re-encodes it as a Base64 PNG and starts
 * the avatar upload through the fragment. onFileReady writes avatarFile, bitmapUtils and headPic
 * onto the fragment before calling updateInfo. AvatarUploadCallback later reads those same fields
 * to show and store the new picture, so this callback must run first.
 */
package com.obsavia.borrowers.main.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obsavia.borrowers.util.FileReadyListener;
import com.obsavia.borrowers.util.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class AvatarFileCallback implements FileReadyListener {
        final PersonalCenterFragment fragment;

        AvatarFileCallback(PersonalCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFileReady(File file) {
            fragment.avatarFile = file;
            fragment.bitmapUtils = new BitmapUtils(fragment.getActivity());
            fragment.bitmapUtils.b(true);
            fragment.bitmapUtils.a(false);
            try {
                String fileName = fragment.avatarFile.getAbsolutePath();
                FileInputStream fis = new FileInputStream(fileName);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                // A file that BitmapFactory cannot decode yields null, and then no upload is
                // started.
                if (bitmap == null) {
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encoding makes the uploaded bytes a PNG whatever the source format was; PNG
                // is lossless, so the quality argument of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bitmapBytes = baos.toByteArray();
                String headPic = StringUtils.encodeBase64(bitmapBytes);
                fragment.headPic = headPic;
                // Keeps the text after the last slash, e.g. /sdcard/tmp/a.jpg gives a.jpg; with no
                // slash lastIndexOf is -1, so the whole path is kept.
                String fileNames = fileName.substring(fileName
                        .lastIndexOf("/") + 1);
                fragment.updateInfo(fragment.userId, headPic, fileNames);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
