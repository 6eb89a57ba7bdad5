package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;

/**
 * Image-picker dialog (replacement for an image-picker library that no registry serves): a small
 * headless fragment that opens the system image picker (ACTION_GET_CONTENT, image/*), decodes the
 * picked image and hands the bitmap, or the error, to the activity's onPickResult.
 */
public class PickImageDialog extends Fragment {
    public static PickImageDialog build(PickSetup setup) {
        return new PickImageDialog();
    }

    public void show(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().add(this, "image-picker").commitNow();
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IPickResult listener = (IPickResult) getActivity();
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                listener.onPickResult(bitmap != null ? new PickResult(bitmap, null) : new PickResult(null, new IOException("Not an image")));
            } catch (IOException | RuntimeException e) {
                listener.onPickResult(new PickResult(null, e));
            }
        }
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
