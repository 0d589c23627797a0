package com.lorridor.xtend.util

import android.os.Environment

import java.io.File

object FileUtil {
    fun rename(file: File, newName: String): File {
        //Set up variables
        val dir = file.absolutePath
        // The extension is the text after the last dot in the full path; a path with no dot makes
        // the whole path the "extension".
        val split = dir.split(".")
        val ext = split[split.size - 1]
        // The target is always in the root of external storage, wherever the source file lives.
        val newPath = Environment.getExternalStorageDirectory().toString() + "/" + newName + "." + ext
        //Rename using the new path and extension!
        val newFile = File(newPath)
        // The result of renameTo is ignored, so the returned File may not exist if the rename
        // failed.
        file.renameTo(newFile)
        return newFile
    }
}
