package com.melrano.api.common;

import com.melrano.api.common.logger.TLptsLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Utility class for file operations and path management.
 * This class provides methods for getting system paths, listing files,
 * and managing directories in a platform-independent way.
 * It uses the singleton pattern to ensure a single instance across the application.
 */
public class TLptsFileUtil {
	
	// Static instance for singleton pattern
	private static final TLptsFileUtil instance = new TLptsFileUtil();
	
	/**
	 * Gets the Java installation directory path.
	 * 
	 * @return The Java home directory path, or empty string if not available
	 */
	public static String getJavaHome() {
		synchronized (instance) {
			return instance.readJavaHome();
		}
	}

	/**
	 * Gets the current user's home directory path.
	 * 
	 * @return The user's home directory path with trailing slash
	 */
	public static String getUserHomeDirectory() {
		synchronized (instance) {
			return instance.readUserHome();
		}
	}

	/**
	 * Gets the vendor-specific directory within the user's home directory.
	 * Creates the directory if it doesn't already exist.
	 * 
	 * @return The path to the vendor directory with trailing slash
	 */
	public static String getUserHomeLapetusDirectory() {
		synchronized (instance) {
			return instance.getVendorDirectory();
		}
	}

	public static boolean isPath(String path) {
		synchronized (instance) {
			return instance.pathExists(path);
		}
	}
	
	/**
	 * Gets the current working directory path.
	 * 
	 * @return The current working directory path with trailing slash, or empty string on error
	 */
	public static String getCurrentDirectory() {
		synchronized (instance) {
			return instance.readCurrentDirectory();
		}
	}

	/**
	 * Lists files in a directory with a specific extension.
	 * Searches recursively through all subdirectories.
	 * 
	 * @param path The base directory to search in
	 * @param extension The file extension to filter by (without the dot)
	 * @param fullPath If true, returns full paths; if false, returns relative paths
	 * @return A list of file paths matching the criteria
	 */
	public static List<String> getFileList(String path, String extension,
			boolean fullPath) {
		synchronized (instance) {
			return instance.listFiles(path, extension, fullPath);
		}
	}


	/**
	 * Gets the parent directory of the current working directory.
	 * 
	 * @return The parent directory path with trailing slash
	 */
	public static String getCurrentParentDirectory() {
		synchronized (instance) {
			return instance.readCurrentParentDirectory();
		}
	}

	/**
	 * Creates a directory at the specified path if it doesn't already exist.
	 * 
	 * @param path The path of the directory to create
	 * @return The normalized path with forward slashes and trailing slash
	 */
	public static String createDirectoryPath(String path) {
		synchronized (instance) {
			return instance.createDirectory(path);
		}
	}

    public static void printProgress() {
        if (instance != null) {
            instance.printDot(true);
        }
    }
	
    private void printDot(boolean enabled) {
        if (enabled) {
            System.out.print(".");
        }
    }

	// Private constructor for singleton pattern
	private TLptsFileUtil() {
		// Private constructor to prevent instantiation
		// and enforce singleton pattern
	}
	
	/** System property key for Java home directory */
	private final String javaHomeKey = "java.home";

    /**
     * Checks if the specified path exists.
     * <p>
     * This method uses {@link File#exists()} to determine if the specified path exists.
     *
     * @param path The path to check for existence
     * @return true if the path exists, false otherwise
     */
	private boolean pathExists(String path) {
		return new File(path).exists();
	}

    /**
     * Gets the current user's home directory path from system property "user.home".
     * <p>
     * This method reads the system property "user.home", which contains the path to the current
     * user's home directory. It then normalizes the path by replacing backslashes with forward slashes
     * for consistency across different operating systems. If the path doesn't end with a forward slash,
     * one is added.
     *
     * @return The user's home directory path with trailing slash
     */
	private String readUserHome() {
		// The regex "\\\\" matches a single backslash, so C:\data\home becomes C:/data/home/ after
		// the trailing slash is added.
		String retCode = System.getProperty("user.home").replaceAll("\\\\", "/");
		if (!retCode.endsWith("/")) {
			retCode = retCode + "/";
		}
		return retCode;
	}

    /**
     * Gets the vendor-specific directory within the user's home directory.
     * <p>
     * This method constructs the path to the vendor directory within the user's home directory
     * by appending the directory name to the user's home directory path. It then calls {@link #createDirectory(String)}
     * to ensure the directory exists, creating it if necessary.
     *
     * @return The path to the vendor directory with trailing slash
     * @see #readUserHome()
     * @see #createDirectory(String)
     */
	private synchronized String getVendorDirectory() {
		// readUserHome already ends with "/", so the folder name is appended directly. This method
		// is synchronized on the same object the static wrapper locks, so the call re-enters the
		// lock rather than blocking.
		String path = readUserHome() + ".vendor-home/";
		return createDirectory(path);
	}

    /**
     * Creates a directory at the specified path if it doesn't already exist.
     * <p>
     * This synchronized method handles the creation of a directory at the given path.
     * It first normalizes the path by replacing backslashes with forward slashes.
     * If the directory doesn't exist, it attempts to create it using {@link File#mkdir()}.
     * If that fails, it tries to create the directory and any necessary parent directories
     * using {@link File#mkdirs()}. Finally, it ensures the path ends with a forward slash.
     *
     * @param path The path of the directory to create
     * @return The normalized path with forward slashes and trailing slash, or empty string on error
     * @see java.io.File#mkdir()
     * @see java.io.File#mkdirs()
     * @see java.io.File#exists()
     */
	private synchronized String createDirectory(String path) {
		// Normalizing first means a path written with backslashes and one written with slashes
		// name the same directory.
		String retCode = path.replaceAll("\\\\", "/");
		try {
			if (!new File(retCode).exists()) {
				// mkdir creates only the last level and fails when a parent is missing. mkdirs
				// then creates the whole chain.
				if (!new File(retCode).mkdir()) {
					new File(retCode).mkdirs();
				}
			}
			// The slash is added after the File calls. The returned path lets callers append file
			// names directly.
			if (!retCode.endsWith("/")) {
				retCode = retCode + "/";
			}
		} catch (Exception e) {
			// Any exception from the file system calls, such as a SecurityException, yields ""
			// instead of a path.
			TLptsLogger.logError("filemanager.createdirectory.error",
					retCode, e);
			retCode = "";
		}
		return retCode;
	}

    /**
     * Gets the current working directory path using the "." dot notation.
     * <p>
     * This method creates a {@link File} object with "." as the path, which represents
     * the current working directory. It then gets the canonical path of this directory,
     * normalizes it by replacing backslashes with forward slashes for consistency across
     * different operating systems, and ensures it ends with a forward slash.
     *
     * @return The current working directory path with trailing slash, or empty string on error
     * @see java.io.File#getCanonicalPath()
     * @see java.io.File#File(String)
     */
	private String readCurrentDirectory() {
		File f = new File(".");
        try {
            // getCanonicalPath resolves "." and symbolic links to an absolute path. An IOException
            // leads to the logged "" below. At the file system root the path already ends in "/",
            // so no second slash is added.
            String retCode = f.getCanonicalPath().replaceAll("\\\\", "/");
            if (!retCode.endsWith("/")) {
                retCode = retCode + "/";
            }
            return retCode;
        } catch (Exception e) {
            TLptsLogger.logError("tlptstoolbox.getdirectory.error","", e);
        }
        return "";
	}

	/**
	 * Lists files in a directory with a specific extension.
	 * Searches recursively through all subdirectories.
	 * 
	 * @param path The base directory to search in
	 * @param extension The file extension to filter by (without the dot)
	 * @param fullPath If true, returns full paths; if false, returns paths relative to base
	 * @return A list of file paths matching the criteria
	 */
	@SuppressWarnings("unchecked")
	private List<String> listFiles(String path, String extension, boolean fullPath) {
		// The trailing slash matters here. The length of base_path is later cut from the front of
		// each found file to form the relative path.
		String base_path = path.replaceAll("\\\\", "/");
		if (!base_path.endsWith("/")) {
			base_path = base_path + "/";
		}
		List<String> returnList = new LinkedList();
		File f = new File(base_path);

		// A missing base directory gives an empty list, not an error.
		if (!f.exists()) {
			return returnList;
		}
		// Found files are compared by canonical path, so the base is made canonical as well.
		try {
			base_path = f.getCanonicalPath().replaceAll("\\\\", "/");
			if (!base_path.endsWith("/")) {
				base_path = base_path + "/";
			}
		} catch (IOException e) {
			// The given base path is kept.
		}
		this.collectFiles(returnList, f, extension, fullPath, base_path);
		return returnList;
	}
	/**
	 * Recursively collects files with a specific extension from a directory.
	 * 
	 * @param list The list to add matching files to
	 * @param f The file or directory to process
	 * @param extension The file extension to filter by (without the dot)
	 * @param fullPath If true, adds full paths; if false, adds paths relative to base
	 * @param base_path The base path for relative path calculation
	 */
    private void collectFiles(List<String> list, File f, String extension,
                                     boolean fullPath, String base_path) {

        if (!f.exists()) {
            return;
        }
        // "txt" and ".txt" are treated alike; both give the suffix ".txt".
        if (extension.startsWith(".")) {
            extension = extension.substring(1);
        }
        final String suffix = "." + extension;
        if (f.isDirectory()) {
            FileFilter filter = new FileFilter() {

                public boolean accept(File f) {
                    try {

                        // Directories always pass the filter so the recursion can descend into
                        // them. Files are tested on their canonical path, so a linked file is
                        // matched by its target's name.
                        if (f.isDirectory()) {
                            return true;
                        } else {
                            if (suffix.equals(".")){
                                return true;
                            } else if (f.getCanonicalPath().endsWith(suffix)) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } catch (IOException e) {
                        return false;
                    }
                }
            };
            // Result order follows listFiles, which guarantees no particular order.
            File[] files = f.listFiles(filter);
            for (int i = 0; files != null && i < files.length; i++) {
                this.collectFiles(list, files[i], extension, fullPath,
                        base_path);
            }
        } else {
            try {
                if (f.getCanonicalPath().endsWith(suffix)) {
                    String remove_part = f.getCanonicalPath().replaceAll("\\\\", "/");
                    if (fullPath) {
                        list.add(remove_part);
                    } else {
                        // Adjust for a drive letter present in only one of the two paths
                        int offset = 0;
                        // This corrects for a drive letter present in only one path. With base
                        // "/data/" (6 chars) and canonical "C:/data/sub/a.txt", the offset is 2
                        // and substring(8) gives "sub/a.txt". With base "C:/data/" (8 chars) and
                        // canonical "/data/a.txt", the offset is -2 and substring(6) gives
                        // "a.txt".
                        if (base_path.startsWith(":/", 1)) {
                            if (!remove_part.startsWith(":/", 1)) {
                                offset = -2;
                            }
                        } else if (remove_part.startsWith(":/", 1)) {
                            offset = 2;
                        }
                        // This assumes the canonical path starts with base_path. If the canonical
                        // path is not longer than the base, it is added whole.
                        if (base_path.length() < remove_part.length()) {
                            remove_part = remove_part
                                    .substring(base_path.length() + offset);
                        }
                        list.add(remove_part);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	/**
	 * Gets the parent directory of the current working directory.
	 * 
	 * @return The parent directory path with trailing slash, or empty string on error
	 */
	private String readCurrentParentDirectory() {
		// ".." is resolved to an absolute path. At the root it stays "/" and is returned as is.
		File f = new File("..");

		try {
            String retCode = f.getCanonicalPath().replaceAll("\\\\", "/");
			if (retCode.endsWith("/") || retCode.endsWith("\\")) {
				return retCode;
			}
			retCode = retCode + "/";
			return retCode;
		} catch (Exception e) {
            TLptsLogger.logError("tlptstoolbox.getdirectory.error","", e);
		}
        return "";

	}

	/**
	 * Gets the Java installation directory path from the system properties.
	 * 
	 * @return The Java home directory path with trailing slash, or empty string if not available
	 */
	private String readJavaHome() {
		// getProperties().get returns Object. The instanceof check yields "" both when java.home
		// is absent and when it holds a non-String value.
		Object itemObj = System.getProperties().get(javaHomeKey);
		if (itemObj instanceof String) {
            String retCode = ((String) itemObj).replaceAll("\\\\","/");
			if (retCode.endsWith("/") || retCode.endsWith("\\")) {
				return retCode;
			}
			retCode = retCode + "/";
			return retCode;
		}
		return "";

	}


}
