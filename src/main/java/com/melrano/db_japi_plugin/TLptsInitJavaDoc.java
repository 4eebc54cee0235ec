/*
 * Attaches the API jar, the one containing TLptsLogger, and an "apidoc" folder inside it to each
 * module of a project as a module library. Each module gets its own write action and root model. A
 * root is added only when isDirectoryAlreadyInLib finds no match, which keeps repeated calls from
 * the popup and insert actions from stacking duplicate libraries. The model is committed only when
 * something was added, and disposed otherwise.
 */
package com.melrano.db_japi_plugin;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.JavadocOrderRootType;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.util.PathUtil;
import com.melrano.api.common.logger.TLptsLogger;

import java.io.File;

public class TLptsInitJavaDoc {

    public static void setJavaDocForAllModules(Project prj) {
        Module[] modules = ModuleManager.getInstance(prj).getModules();
        for (Module module : modules) {
            // The constructor does all the work; the instance itself is not kept.
            new TLptsInitJavaDoc(module);
        }
    }

    private TLptsInitJavaDoc(final Module module) {
        // Changes to module roots require write access, hence the write action.
        ApplicationManager.getApplication().runWriteAction(new Runnable() {
            public void run() {
                ModifiableRootModel model = null;
                boolean committed = false;
                try {
                    String cPath = PathUtil.getJarPathForClass(TLptsLogger.class);

                    // Finds the root of the jar's contents. If cPath is null, new File throws a
                    // NullPointerException that the catch below absorbs.
                    VirtualFile virtualFile = JarFileSystem.getInstance().getJarRootForLocalFile(LocalFileSystem.getInstance().findFileByIoFile(new File(cPath)));
                    if (virtualFile == null) {
                        return;
                    }
                    // Null when the jar has no "apidoc" entry, in which case no docs root is
                    // added.
                    VirtualFile javaDoc = virtualFile.findFileByRelativePath("apidoc");

                    String urlJar = VirtualFileManager.constructUrl("jar", cPath + "!/");
                    VirtualFile classes = VirtualFileManager.getInstance().findFileByUrl(urlJar);

                    model = ModuleRootManager.getInstance(module).getModifiableModel();

                    Library library = null;
                    Library.ModifiableModel libraryModel = null;

                    // The library is created only when there is something new to add.
                    if ((classes != null) && (!isDirectoryAlreadyInLib(model, classes.getUrl()))) {
                        library = model.getModuleLibraryTable().createLibrary();
                        libraryModel = library.getModifiableModel();
                        libraryModel.addRoot(classes, OrderRootType.CLASSES);
                    }

                    if ((javaDoc!= null) && (!isDirectoryAlreadyInLib(model, javaDoc.getUrl()))) {
                        // When only the docs root is new, the library is created here; when both
                        // are new, both roots go into the same library.
                        if (library == null) {
                            library = model.getModuleLibraryTable().createLibrary();
                        }

                        if (libraryModel == null) {
                            libraryModel = library.getModifiableModel();
                        }
                        libraryModel.addRoot(javaDoc, JavadocOrderRootType.getInstance());
                    }

                    // Commits the library model before the module model. When nothing was added,
                    // neither is committed and the module model is disposed.
                    if (libraryModel != null) {
                        libraryModel.commit();
                        model.commit();
                        committed = true;
                    }
                }catch(Exception ignored){
                } finally {
                    if (model != null && !committed) {
                        model.dispose();
                    }
                }
            }
        });
    }

    /**
     * Returns true when dir equals a content root URL, when a module library treats dir as a jar
     * directory, or when any of that library's javadoc or class root URLs contains dir. The test
     * is containment, not equality, so a longer URL that includes dir counts as a match. Only
     * module-level libraries are checked.
     */
    private  boolean isDirectoryAlreadyInLib(ModifiableRootModel model, String dir) {
        String[] roots = model.getContentRootUrls();

        roots = model.getContentRootUrls();
        for(String root : roots) {
            if(root.equals(dir)) {
                return true;
            }
        }

        for(Library library : model.getModuleLibraryTable().getLibraries()) {
            if(library.isJarDirectory(dir)) {
                return true;
            }

            String[] classRoots = null;

            classRoots = library.getUrls(JavadocOrderRootType.getInstance());

            for(String classRoot : classRoots) {
                if(classRoot.contains(dir)) {
                    return true;
                }
            }

            classRoots = library.getUrls(OrderRootType.CLASSES);

            for(String classRoot : classRoots) {
                if(classRoot.contains(dir)) {
                    return true;
                }
            }
        }
        return false;
    }
}
