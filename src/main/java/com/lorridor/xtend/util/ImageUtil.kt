package com.lorridor.xtend.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

object ImageUtil {

    private const val MAX_SIZE = 1024

    // Scales the photo down by powers of two to at most MAX_SIZE a side and saves it as a JPEG in the cache.
    fun compressImage(context: Context, file: File): File {
        // Reads only the dimensions; no pixels are allocated.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        // Example: a 3000×2000 photo gives sample 4, which decodes to 750×500.
        while (bounds.outWidth / sample > MAX_SIZE || bounds.outHeight / sample > MAX_SIZE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
        // The same source name gives the same cache file, which is overwritten.
        val result = File(context.cacheDir, "compressed_${file.nameWithoutExtension}.jpg")
        FileOutputStream(result).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return result
    }
}
