package com.b.a.d;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;

import com.b.a.b.a;
import com.b.a.h.c;

/**
 * Image-picker dialog (replacement for an image-picker library that no registry serves): a small
 * headless fragment that opens the system image picker (ACTION_GET_CONTENT, image/*), decodes the
 * picked image and hands the bitmap, or the error, to the activity's a(result).
 */
public class b extends Fragment {
    public static b b(com.b.a.c.a setup) {
        return new b();
    }

    public void a(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().add(this, "image-picker").commitNow();
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        c listener = (c) getActivity();
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                listener.a(bitmap != null ? new a(bitmap, null) : new a(null, new IOException("Not an image")));
            } catch (IOException | RuntimeException e) {
                listener.a(new a(null, e));
            }
        }
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
