package com.galdafen.sec.scgf;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts .scg files and every directory, so the directory walkers can descend into subfolders.
 */
class ScgFilter implements FilenameFilter { 
    public boolean accept(File dir, String name) { 
        return (name.endsWith(".scg") || (new File(dir, name)).isDirectory()); 
    }
}
