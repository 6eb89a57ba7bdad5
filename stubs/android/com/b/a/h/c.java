package com.b.a.h;

import com.b.a.b.a;

/**
 * Image-picker listener (replacement for an image-picker library that no registry serves): the
 * activity that opens the picker gets the result in a(result).
 */
public interface c {
    void a(a result);
}
