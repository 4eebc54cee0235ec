/*
 * Runs a plug-in's components and actions without the IDE by loading its jars in a child-first
 * class loader, reading META-INF/plugin.xml and answering the IDE calls they make. main sets up
 * the application and its services, starts application components, registers actions and wires
 * their popup and keyboard entries, then creates a temporary project on disk, registers project
 * services, shows the frame, starts project components and finally opens Demo.java. Interface
 * objects come from proxy() with Answer lambdas, and abstract IDE classes from make(), which
 * defines a subclass at run time. Files, PSI, editors and data contexts are cached in shared
 * static maps, so the same path always yields the same objects; the order of the editors map is
 * also the order of the editor tabs.
 */
package com.melrano.examples;

import com.intellij.lang.Language;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.command.UndoConfirmationPolicy;
import com.intellij.openapi.components.BaseComponent;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorManagerEvent;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.ReadonlyStatusHandler;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.VirtualFileSystem;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowAnchor;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.peer.PeerFactory;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentFactory;
import com.intellij.ui.content.ContentManager;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.messages.MessageBusFactory;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plays the IDE's part for the db-JAPI plug-in, so that its jobs run without IntelliJ IDEA. It loads
 * the plug-in's classes from the built plug-in folder, creates and starts them from
 * META-INF/plugin.xml as the IDE would (application components, project components with
 * projectOpened, the actions with update/actionPerformed), and answers the IDE calls they make with
 * small stand-ins of the openapi 7.0.3 types over a demo project on disk: an editor window over the
 * project's real Java files, two source folders and one module. Interfaces are answered through
 * java.lang.reflect.Proxy, abstract classes through short subclasses.
 * <p>
 * Run, after the plug-in folder is built:
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.melrano.examples.TLptsIdeHostExample -Dexec.args=<plugin folder>}
 */
public class TLptsIdeHostExample {
    /**
     * Application services, each stored under its Class and its class name (see service), so
     * lookups by either key succeed.
     */
    private static final Map<Object, Object> appServices = new HashMap<>();
    private static final Map<Object, Object> projectServices = new HashMap<>();
    /**
     * Application components by component name; Application.getComponent answers from here when
     * asked with a String.
     */
    private static final Map<String, BaseComponent> appComponents = new HashMap<>();
    /**
     * Registered actions by id, in registration order; getId searches it by identity.
     */
    private static final Map<String, AnAction> actions = new LinkedHashMap<>();
    /**
     * One VirtualFile per absolute path, so identity comparisons and map keys agree wherever the
     * same file is looked up.
     */
    private static final Map<Path, VirtualFile> files = new HashMap<>();
    /**
     * Open editors in opening order; a file's position here is its tab index, which open and
     * select rely on.
     */
    private static final Map<VirtualFile, Editor> editors = new LinkedHashMap<>();
    /**
     * The data context of each editor, used when a popup is built for the selected editor.
     */
    private static final Map<Editor, DataContext> contexts = new HashMap<>();
    private static final Map<VirtualFile, PsiFile> psiFiles = new HashMap<>();
    /**
     * Zip file systems opened on jars, mapped back to the jar's path; VFile uses it to tell paths
     * inside a jar from paths on disk.
     */
    private static final Map<FileSystem, Path> jars = new HashMap<>();
    /**
     * The subclass defined by make for each abstract base.
     */
    private static final Map<Class<?>, Class<?>> made = new HashMap<>();
    /**
     * The project's source folders, main first, then test.
     */
    private static final List<VirtualFile> sourceRoots = new ArrayList<>();
    /**
     * Libraries committed through a RootModel; every new model's library table lists them.
     */
    private static final List<Library> libraries = new ArrayList<>();
    private static final MessageBus bus = MessageBusFactory.newMessageBus("project");
    private static ClassLoader plugin;
    private static Project project;
    private static Module module;
    private static Path contentRoot;
    private static DefaultActionGroup editorPopup;
    /**
     * Keystrokes from keyboard-shortcut entries in plugin.xml; each new editor binds all of them,
     * so editors opened before an entry is added miss it.
     */
    private static final Map<KeyStroke, AnAction> keymap = new LinkedHashMap<>();
    private static JTabbedPane editorTabs;
    /**
     * File of the selected tab, or null when no tab is selected; only select changes it.
     */
    private static VirtualFile selected;

    public static void main(String[] args) throws Exception {
        // The plug-in's own classes come from its folder, not from this example's class path (which
        // holds them too); the IDE's types come from the parent, as in the IDE.
        Path lib = Paths.get(args[0], "lib");
        List<URL> jarUrls = new ArrayList<>();
        try (Stream<Path> s = Files.list(lib)) {
            // Jars are added in sorted name order, so the loader searches them in the same order
            // on every run.
            for (Path p : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".jar")).sorted()::iterator) jarUrls.add(p.toUri().toURL());
        }
        plugin = new URLClassLoader(jarUrls.toArray(new URL[0]), TLptsIdeHostExample.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    // Names outside the plug-in's package prefix, and the examples package, go to
                    // the parent first; all other names are found in this loader's jars, so the
                    // plug-in's classes are defined here even though the parent could load them.
                    if (!name.startsWith("com.melrano.") || name.startsWith("com.melrano.examples.")) return super.loadClass(name, resolve);
                    Class<?> c = findLoadedClass(name);
                    // If findClass fails, ClassNotFoundException propagates; for plug-in classes
                    // there is no retry through the parent.
                    return c != null ? c : findClass(name);
                }
            }
            public URL getResource(String name) {
                // The jars are searched before the parent, so the plug-in's own
                // META-INF/plugin.xml and other resources win over copies on the parent's class
                // path.
                URL u = findResource(name);
                return u != null ? u : super.getResource(name);
            }
        };
        // Lookups through the thread's context loader (JAXB) must find the plug-in's classes too.
        Thread.currentThread().setContextClassLoader(plugin);
        // The Swing event thread gets the same context loader, since actions and UI callbacks run
        // there.
        EventQueue.invokeAndWait(() -> Thread.currentThread().setContextClassLoader(plugin));

        // The application and its services.
        new ApplicationManager() { { ourApplication = proxy(Application.class, (self, m, a) -> switch (m) {
            // A String argument looks up a component by name; anything else, such as a Class,
            // looks up a service.
            case "getComponent" -> a[0] instanceof String ? appComponents.get(a[0]) : appServices.get(a[0]);
            // The cast to PicoContainer turns the method reference into its single lookup method,
            // answered straight from appServices.
            case "getPicoContainer" -> (org.picocontainer.PicoContainer) appServices::get;
            case "invokeLater" -> { EventQueue.invokeLater((Runnable) a[0]); yield null; }
            // Write actions run at once on the calling thread with no lock.
            case "runWriteAction" -> { ((Runnable) a[0]).run(); yield null; }
            default -> null; }); } };
        // These service types are abstract classes, not interfaces, so they are built with make
        // rather than proxy.
        service(appServices, ActionManager.class, make(Actions.class));
        service(appServices, FileTypeManager.class, make(FileTypes.class));
        service(appServices, FileDocumentManager.class, make(Docs.class));
        service(appServices, LocalFileSystem.class, make(LocalFs.class));
        service(appServices, JarFileSystem.class, make(JarFs.class));
        service(appServices, VirtualFileManager.class, make(VfManager.class));
        service(appServices, PeerFactory.class, make(Peer.class));
        service(appServices, CommandProcessor.class, make(Commands.class));
        editorPopup = new DefaultActionGroup("EditorPopupMenu", true);

        // META-INF/plugin.xml: application components, then actions, as the IDE loads a plug-in.
        Element xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(((URLClassLoader) plugin).findResource("META-INF/plugin.xml").openStream()).getDocumentElement();
        for (String name : classes(xml, "application-components")) {
            // Each component class needs a public no-argument constructor; it is initialised
            // before being stored under its name.
            BaseComponent c = (BaseComponent) plugin.loadClass(name).getConstructor().newInstance();
            c.initComponent();
            appComponents.put(c.getComponentName(), c);
            System.out.println("application component " + c.getComponentName() + " started; API classes and their public static methods:");
            // The class list is loaded by name and called reflectively because it is defined by
            // the plug-in loader; the listing is printed once for each application component
            // started.
            Map<?, ?> classMap = (Map<?, ?>) plugin.loadClass("com.melrano.db_japi_plugin.TLptsDbListOfClasses").getMethod("getClassMap").invoke(null);
            for (Map.Entry<?, ?> e : classMap.entrySet()) {
                List<String> names = new ArrayList<>();
                // Each list entry is read through a public field named name, whatever its class.
                for (Object info : (List<?>) e.getValue()) names.add((String) info.getClass().getField("name").get(info));
                System.out.println("  " + e.getKey() + ": " + String.join(", ", names));
            }
        }
        // The wildcard returns every element in document order, so actions and groups are
        // registered in the order they appear, at any nesting depth.
        NodeList list = xml.getElementsByTagName("*");
        for (int i = 0; i < list.getLength(); i++) {
            Element el = (Element) list.item(i);
            if (!el.getTagName().equals("action") && !el.getTagName().equals("group")) continue;
            AnAction action = (AnAction) plugin.loadClass(el.getAttribute("class")).getConstructor().newInstance();
            // The text attribute overrides the template text only when it is not empty.
            if (!el.getAttribute("text").isEmpty()) action.getTemplatePresentation().setText(el.getAttribute("text"));
            if (action instanceof ActionGroup g && el.hasAttribute("popup")) g.setPopup(Boolean.parseBoolean(el.getAttribute("popup")));
            // Registering a second action under the same id replaces the first in the actions map.
            ActionManager.getInstance().registerAction(el.getAttribute("id"), action);
            NodeList sub = el.getChildNodes();
            for (int j = 0; j < sub.getLength(); j++) {
                // Text and comment children are skipped; only elements carry the group and
                // shortcut entries.
                if (!(sub.item(j) instanceof Element s)) continue;
                // Only entries for the EditorPopupMenu group are wired; other add-to-group targets
                // are ignored.
                if (s.getTagName().equals("add-to-group") && s.getAttribute("group-id").equals("EditorPopupMenu")) editorPopup.add(action);
                // A keystroke string that KeyStroke cannot parse gives a null key.
                if (s.getTagName().equals("keyboard-shortcut")) keymap.put(KeyStroke.getKeyStroke(s.getAttribute("first-keystroke")), action);
            }
        }

        // A demo project on disk: one module, two source folders, one Java class, opened in a frame.
        contentRoot = Files.createTempDirectory("dbjapi-demo-project");
        Path main = Files.createDirectories(contentRoot.resolve("src/main/java/com/example"));
        Files.createDirectories(contentRoot.resolve("src/test/java"));
        Files.writeString(main.resolve("Demo.java"), "package com.example;\n\npublic class Demo {\n\n    public static void main(String[] args) {\n        System.out.println(\"demo\");\n    }\n\n}\n");
        // Source folders go through vf so later lookups of the same paths return these same
        // objects.
        sourceRoots.add(vf(contentRoot.resolve("src/main/java")));
        sourceRoots.add(vf(contentRoot.resolve("src/test/java")));
        // The project answers services from projectServices by key and returns the shared message
        // bus; all other calls get defaults.
        project = proxy(Project.class, (self, m, a) -> switch (m) {
            case "getComponent" -> projectServices.get(a[0]);
            case "getPicoContainer" -> (org.picocontainer.PicoContainer) projectServices::get;
            case "getMessageBus" -> bus;
            default -> null; });
        ModuleRootManager moduleRoots = make(ModuleRoots.class);
        // The module answers only getComponent for ModuleRootManager, always with the same object.
        module = proxy(Module.class, (self, m, a) -> m.equals("getComponent") && a[0] == ModuleRootManager.class ? moduleRoots : null);
        // Project services are registered before any project component is constructed.
        service(projectServices, ToolWindowManager.class, make(ToolWindows.class));
        service(projectServices, FileEditorManager.class, make(Editors.class));
        service(projectServices, PsiManager.class, make(Psi.class));
        service(projectServices, PsiDocumentManager.class, make(PsiDocs.class));
        service(projectServices, ModuleManager.class, make(Modules.class));
        service(projectServices, ProjectRootManager.class, make(Roots.class));
        service(projectServices, CodeStyleManager.class, make(Style.class));
        service(projectServices, ReadonlyStatusHandler.class, make(Readonly.class));
        // invokeAndWait makes sure editorTabs exists before open is queued at the end of main.
        EventQueue.invokeAndWait(() -> {
            JFrame frame = new JFrame("demo [" + contentRoot + "] - db-JAPI IDE host example");
            editorTabs = new JTabbedPane();
            // Every change of the selected tab, including the one addTab makes when the first tab
            // is added, reaches select.
            editorTabs.addChangeListener(e -> select(editorTabs.getSelectedIndex()));
            frame.add(editorTabs);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setBounds(0, 0, 760, 720);
            frame.setVisible(true);
        });
        System.out.println("[project] " + contentRoot + " opened; source folders: " + sourceRoots.get(0).getPath() + ", " + sourceRoots.get(1).getPath());

        // Project components: created with the project, then initComponent and projectOpened.
        for (String name : classes(xml, "project-components")) {
            // The first public constructor is used; one parameter means it takes the project,
            // otherwise it takes none.
            Constructor<?> c = plugin.loadClass(name).getConstructors()[0];
            ProjectComponent pc = (ProjectComponent) (c.getParameterCount() == 1 ? c.newInstance(project) : c.newInstance());
            pc.initComponent();
            pc.projectOpened();
            System.out.println("project component " + pc.getComponentName() + ": projectOpened() returned");
        }
        // Demo.java is opened on the event thread after the project components have run, so any
        // listener they put on the bus in projectOpened receives fileOpened.
        EventQueue.invokeLater(() -> open(vf(main.resolve("Demo.java"))));
    }

    /** The implementation classes of the components under the given section of plugin.xml. */
    private static List<String> classes(Element xml, String section) {
        // Collects the trimmed implementation-class texts of every element with the given section
        // name; a missing section gives an empty list.
        List<String> names = new ArrayList<>();
        NodeList sections = xml.getElementsByTagName(section);
        for (int i = 0; i < sections.getLength(); i++) {
            NodeList impl = ((Element) sections.item(i)).getElementsByTagName("implementation-class");
            for (int j = 0; j < impl.getLength(); j++) names.add(impl.item(j).getTextContent().trim());
        }
        return names;
    }

    private static void service(Map<Object, Object> services, Class<?> type, Object impl) {
        // Storing under both the Class and its name lets getComponent and the pico container
        // answer whichever key the caller uses.
        services.put(type, impl);
        services.put(type.getName(), impl);
    }

    /** Answers the calls made on a proxy of an IDE interface; unanswered calls give null, 0 or false. */
    interface Answer {
        Object answer(Object self, String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, Answer answer) {
        // The proxy is defined in this class's loader, which also supplies the IDE interfaces to
        // the plug-in loader as its parent.
        return (T) Proxy.newProxyInstance(TLptsIdeHostExample.class.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            switch (m.getName()) {
                // equals and hashCode use identity without asking the Answer, so proxies work as
                // keys in the editors, contexts and psiFiles maps.
                case "equals": return p == a[0];
                case "hashCode": return System.identityHashCode(p);
            }
            // A call with no arguments gets an empty array, so answers never see null args.
            Object r = answer.answer(p, m.getName(), a == null ? new Object[0] : a);
            // An unanswered toString gives the interface's simple name, such as Editor.
            if (r == null && m.getName().equals("toString")) return type.getSimpleName();
            // A null answer for a primitive return is replaced by that type's default, read from a
            // new one-element array, so int gives 0 and boolean false; returning null there would
            // make the proxy throw NullPointerException.
            return r == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : r;
        });
    }

    /**
     * Creates an object of one of the abstract stand-in classes below, which implement only the
     * members the plug-in calls: it defines a subclass that adds just a public constructor (the JVM
     * lets abstract methods stay unimplemented until they are called).
     */
    static synchronized <T> T make(Class<T> base) {
        try {
            // Later calls reuse the defined subclass and call its public no-argument constructor,
            // so each call returns a new object.
            if (made.containsKey(base)) return base.cast(made.get(base).getConstructor().newInstance());
            // Constant pool: #1/#2 the names of the subclass and the base, #3/#4 their classes, #5 "<init>",
            // #6 "()V", #7 their name-and-type, #8 the base's constructor, #9 "Code". Then the public
            // class #3 extends #4 with one method, public <init>() { aload_0; invokespecial #8; return }.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(0xCAFEBABE);
            out.writeShort(0);
            out.writeShort(52);
            out.writeShort(10);
            // The subclass's name is the base's name plus $Made, which keeps it in the base's
            // package.
            for (String utf : new String[]{base.getName().replace('.', '/') + "$Made", base.getName().replace('.', '/')}) {
                out.writeByte(1);
                out.writeUTF(utf);
            }
            out.writeByte(7); out.writeShort(1); out.writeByte(7); out.writeShort(2);
            out.writeByte(1); out.writeUTF("<init>"); out.writeByte(1); out.writeUTF("()V");
            out.writeByte(12); out.writeShort(5); out.writeShort(6);
            out.writeByte(10); out.writeShort(4); out.writeShort(7);
            out.writeByte(1); out.writeUTF("Code");
            out.writeShort(0x21); out.writeShort(3); out.writeShort(4); out.writeShort(0); out.writeShort(0); out.writeShort(1);
            out.writeShort(1); out.writeShort(5); out.writeShort(6); out.writeShort(1); out.writeShort(9); out.writeInt(17);
            out.writeShort(1); out.writeShort(1); out.writeInt(5); out.write(new byte[]{0x2a, (byte) 0xb7, 0, 8, (byte) 0xb1});
            out.writeShort(0); out.writeShort(0); out.writeShort(0);
            // Lookup.defineClass requires the new class to be in this class's package; the bases
            // are nested here, so a name such as TLptsIdeHostExample$Docs$Made qualifies.
            made.put(base, MethodHandles.lookup().defineClass(bytes.toByteArray()));
            // The recursive call now finds the class in made and creates the object.
            return make(base);
        } catch (IOException | ReflectiveOperationException e) {
            // Failures to write or define the class are rethrown unchecked, since callers use make
            // in field initialisers and lambdas.
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The project frame: one editor tab per open file, each a text area over the file's real text.
    // ---------------------------------------------------------------------------------------------

    /** Opens a file in an editor tab, or selects its tab, as FileEditorManager.openFile does. */
    static Editor open(VirtualFile file) {
        // An already open file gets no new editor and no second fileOpened event.
        Editor editor = editors.get(file);
        if (editor == null) {
            editor = editor(file);
            // The editor is stored before addTab because adding the first tab fires select, which
            // looks the file up in editors by the new tab's index.
            editors.put(file, editor);
            bus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileOpened(FileEditorManager.getInstance(project), file);
            editorTabs.addTab(file.getName(), new JScrollPane(editor.getComponent()));
        }
        // Tabs are added in the same order as editors and never removed, so a file's index in the
        // map is its tab index.
        editorTabs.setSelectedIndex(new ArrayList<>(editors.keySet()).indexOf(file));
        return editor;
    }

    /** A tab was selected: the IDE tells the project's listeners on the message bus. */
    static void select(int index) {
        VirtualFile old = selected;
        // An index of -1 means no tab is selected and gives a null file.
        selected = index < 0 ? null : new ArrayList<>(editors.keySet()).get(index);
        // Files are compared by identity; selecting the same file again publishes nothing.
        if (old != selected) {
            // The event carries the old and new files with null editors.
            bus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).selectionChanged(new FileEditorManagerEvent(FileEditorManager.getInstance(project), old, null, selected, null));
        }
    }

    static Editor editor(VirtualFile file) {
        // The file is not yet in editors here, so text() reads its bytes from disk.
        JTextArea area = new JTextArea(text(file));
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
        Document document = proxy(Document.class, (self, m, a) -> switch (m) {
            case "getText" -> area.getText();
            // insertString gives the offset first and the text second, while JTextArea.insert
            // takes them the other way round.
            case "insertString" -> { area.insert(a[1].toString(), (Integer) a[0]); yield null; }
            // replaceString passes start, end and then the new text; replaceRange takes the text
            // first.
            case "replaceString" -> { area.replaceRange(a[2].toString(), (Integer) a[0], (Integer) a[1]); yield null; }
            default -> null; });
        CaretModel caret = proxy(CaretModel.class, (self, m, a) -> switch (m) {
            case "getOffset" -> area.getCaretPosition();
            case "getLogicalPosition" -> {
                // The column is the caret offset minus its line's start offset: a caret at offset
                // 30 on a line starting at 21 gives column 9.
                int line = area.getLineOfOffset(area.getCaretPosition());
                yield new LogicalPosition(line, area.getCaretPosition() - area.getLineStartOffset(line));
            }
            default -> null; });
        Editor editor = proxy(Editor.class, (self, m, a) -> switch (m) {
            case "getDocument" -> document;
            case "getCaretModel" -> caret;
            case "getComponent" -> area;
            case "logicalPositionToXY" -> {
                LogicalPosition p = (LogicalPosition) a[0];
                Rectangle r = area.modelToView2D(area.getLineStartOffset(p.line) + p.column).getBounds();
                // The point is the bottom-left of the character at that position, so anything
                // placed there appears just below the line.
                yield new Point(r.x, r.y + r.height);
            }
            default -> null; });
        // What the actions get from AnActionEvent.getData while this editor has the focus.
        DataContext context = proxy(DataContext.class, (self, m, a) -> !m.equals("getData") ? null : switch ((String) a[0]) {
            case "editor" -> editor;
            case "project" -> project;
            case "psi.File" -> psiFile(file);
            default -> null; });
        contexts.put(editor, context);
        area.addMouseListener(new MouseAdapter() {
            // Both press and release are checked because which of them is the popup trigger
            // differs between platforms.
            public void mousePressed(MouseEvent e) { popup(e); }
            public void mouseReleased(MouseEvent e) { popup(e); }
            private void popup(MouseEvent e) {
                if (e.isPopupTrigger()) menu(editorPopup, context, "EditorPopup").show(area, e.getX(), e.getY());
            }
        });
        keymap.forEach((key, action) -> {
            // The action object itself links the input map entry to the action map entry.
            area.getInputMap().put(key, action);
            area.getActionMap().put(action, new AbstractAction() {
                public void actionPerformed(ActionEvent e) { perform(action, context, "keyboard shortcut"); }
            });
        });
        return editor;
    }

    static VirtualFile fileOf(Document document) {
        // Documents are matched by identity against the open editors; a document that belongs to
        // no open editor gives null.
        for (Map.Entry<VirtualFile, Editor> e : editors.entrySet()) if (e.getValue().getDocument() == document) return e.getKey();
        return null;
    }

    static String text(VirtualFile file) {
        try {
            // An open file's text comes from its editor, so unsaved edits are seen; other files
            // are read from disk as UTF-8.
            return editors.containsKey(file) ? editors.get(file).getDocument().getText() : new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Actions: update() then actionPerformed(), and popup menus built from action groups.
    // ---------------------------------------------------------------------------------------------

    static void perform(AnAction action, DataContext context, String place) {
        AnActionEvent event = event(action, context, place);
        // update decides on the event's own copy of the presentation, and actionPerformed runs
        // only if that copy stays enabled.
        action.update(event);
        if (event.getPresentation().isEnabled()) action.actionPerformed(event);
    }

    static AnActionEvent event(AnAction action, DataContext context, String place) {
        // The template presentation is cloned, so changes made in update never reach the template;
        // there is no input event and no modifiers.
        return new AnActionEvent(null, context, place, (Presentation) action.getTemplatePresentation().clone(), ActionManager.getInstance(), 0);
    }

    /** A popup menu of a group: popup groups become submenus, other groups are inlined. */
    static JPopupMenu menu(ActionGroup group, DataContext context, String place) {
        JPopupMenu menu = new JPopupMenu();
        fill(menu, group, context, place);
        return menu;
    }

    static void fill(JComponent menu, ActionGroup group, DataContext context, String place) {
        // The group's children are asked for with an event built for the group itself.
        for (AnAction action : group.getChildren(event(group, context, place))) {
            AnActionEvent event = event(action, context, place);
            action.update(event);
            // Actions that update hides are left out of the menu.
            if (!event.getPresentation().isVisible()) continue;
            // Non-popup groups are inlined by filling their children into the same menu.
            if (action instanceof ActionGroup g && !g.isPopup()) {
                fill(menu, g, context, place);
                continue;
            }
            // Popup groups become submenus, filled recursively below; other actions become plain
            // items.
            JMenuItem item = action instanceof ActionGroup ? new JMenu(event.getPresentation().getText()) : new JMenuItem(event.getPresentation().getText());
            item.setEnabled(event.getPresentation().isEnabled());
            if (action instanceof ActionGroup g) fill(item, g, context, place);
            else item.addActionListener(e -> perform(action, context, place));
            menu.add(item);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Files and PSI, read from the real files and the editors' text.
    // ---------------------------------------------------------------------------------------------

    static VirtualFile vf(Path path) {
        // Paths are made absolute before lookup, so relative and absolute forms of one path share
        // a file.
        return files.computeIfAbsent(path.toAbsolutePath(), p -> {
            VFile file = make(VFile.class);
            file.path = p;
            return file;
        });
    }

    static FileSystem zip(Path jar) {
        // A jar already opened is found by a linear search, so each jar gets one zip file system
        // that is kept open.
        for (Map.Entry<FileSystem, Path> e : jars.entrySet()) if (e.getValue().equals(jar)) return e.getKey();
        try {
            FileSystem fs = FileSystems.newFileSystem(jar);
            jars.put(fs, jar);
            return fs;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Java file's PSI; its text is the editor's when the file is open (as if committed). */
    static PsiFile psiFile(VirtualFile file) {
        return psiFiles.computeIfAbsent(file, f -> proxy(PsiFile.class, (self, m, a) -> switch (m) {
            // Each call makes a new view provider whose findElementAt delegates to elementAt.
            case "getViewProvider" -> proxy(FileViewProvider.class, (v, m2, a2) -> m2.equals("findElementAt") ? elementAt((PsiFile) self, (Integer) a2[0]) : null);
            case "getVirtualFile" -> f;
            case "getText" -> text(f);
            default -> null; }));
    }

    /** The leaf at an offset; its parents are the methods and classes around it, then the file. */
    static PsiElement elementAt(PsiFile file, int offset) {
        String text = file.getText();
        // Offsets outside the text give null.
        if (offset < 0 || offset >= text.length()) return null;
        List<int[]> blocks = new ArrayList<>();
        Deque<Integer> open = new ArrayDeque<>();
        // The scan pairs braces, skipping string and char literals, and keeps only the blocks that
        // enclose the offset.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\'') {
                int q = i;
                // Finds the closing quote, passing over quotes preceded by a backslash; an
                // unclosed literal ends the scan.
                while ((q = text.indexOf(c, q + 1)) > 0 && text.charAt(q - 1) == '\\') { }
                i = q < 0 ? text.length() : q;
            } else if (c == '{') {
                open.push(i);
            } else if (c == '}' && !open.isEmpty()) {
                int o = open.pop();
                // Inner blocks close first, so inserting at the front leaves the outermost first:
                // a class over 0..100 with a method over 40..80 and offset 50 gives [0,100] then
                // [40,80].
                if (o <= offset && offset <= i) blocks.add(0, new int[]{o, i});
            }
        }
        PsiElement parent = file;
        int base = 0;
        for (int[] b : blocks) {
            // A block's header starts after the last semicolon or closing brace at or before its
            // opening brace, or the last opening brace before it; with none, the header starts at
            // 0.
            int start = Math.max(Math.max(text.lastIndexOf(';', b[0]), text.lastIndexOf('}', b[0])), text.lastIndexOf('{', b[0] - 1)) + 1;
            while (Character.isWhitespace(text.charAt(start))) start++;
            // The header names a class, interface or enum, or else an identifier followed by an
            // opening parenthesis, as in a method.
            Matcher name = Pattern.compile("\\b(?:class|interface|enum)\\s+(\\w+)|(\\w+)\\s*\\(").matcher(text.substring(start, b[0]));
            // Headers that match nothing are skipped, and so is an identifier-with-parenthesis
            // header, such as an if or for, whose parent is not a class.
            if (!name.find() || (name.group(1) == null && !(parent instanceof PsiClass))) continue;
            boolean isClass = name.group(1) != null;
            // The offset in the parent is the header's start minus the parent's header start,
            // which is 0 for the file.
            parent = psiBlock(isClass ? PsiClass.class : PsiMethod.class, file, parent, start - base, text.substring(start, b[1] + 1), name.group(isClass ? 1 : 2));
            base = start;
        }
        PsiElement leafParent = parent;
        // The leaf answers only getParent, with the innermost class or method found, or the file.
        return proxy(PsiElement.class, (self, m, a) -> m.equals("getParent") ? leafParent : null);
    }

    /** A class or method: its text, its offset in its parent and in the file, and navigation to its file. */
    static PsiElement psiBlock(Class<? extends PsiElement> type, PsiFile file, PsiElement parent, int offsetInParent, String text, String name) {
        return proxy(type, (self, m, a) -> switch (m) {
            case "getText" -> text;
            case "getName" -> name;
            case "getStartOffsetInParent" -> offsetInParent;
            // The range start adds the parent's start recursively; with a class header at 22 and a
            // method at offset 27 within it, the method starts at 49.
            case "getTextRange" -> { int start = offsetInParent + (parent == file ? 0 : parent.getTextRange().getStartOffset()); yield new TextRange(start, start + text.length()); }
            case "getParent" -> parent;
            // Navigating opens the block's file in its tab, or selects that tab.
            case "navigate" -> { open(file.getVirtualFile()); yield null; }
            default -> null; });
    }

    /** A folder: its subfolders, new subfolders, and new classes written into it as files. */
    static PsiDirectory psiDirectory(VirtualFile dir) {
        // The folder must be a VFile, since its path is read directly.
        Path path = ((VFile) dir).path;
        return proxy(PsiDirectory.class, (self, m, a) -> switch (m) {
            case "getName" -> dir.getName();
            case "getSubdirectories" -> Stream.of(dir.getChildren()).filter(VirtualFile::isDirectory).map(TLptsIdeHostExample::psiDirectory).toArray(PsiDirectory[]::new);
            // Files.createDirectory fails if the folder exists; the checked exception leaves the
            // proxy wrapped in UndeclaredThrowableException.
            case "createSubdirectory" -> psiDirectory(vf(Files.createDirectory(path.resolve((String) a[0]))));
            case "add" -> {
                PsiClass c = (PsiClass) a[0];
                // The package is the folder's path relative to the first source folder containing
                // it: src/main/java/com/example gives com.example; a folder in no source folder
                // gets no package line.
                String pkg = sourceRoots.stream().map(r -> ((VFile) r).path).filter(path::startsWith).findFirst().map(r -> r.relativize(path).toString().replace(File.separatorChar, '.')).orElse("");
                String head = pkg.isEmpty() ? "" : "package " + pkg + ";\n\n";
                // An existing file of the same name is overwritten.
                Path java = Files.writeString(path.resolve(c.getName() + ".java"), head + c.getText() + "\n");
                System.out.println("new class file written: " + java);
                PsiFile file = psiFile(vf(java));
                // The class's offset in its new file is the header length, 22 for package
                // com.example; plus two newlines.
                yield psiBlock(PsiClass.class, file, file, head.length(), c.getText(), c.getName());
            }
            default -> null; });
    }

    static Library library() {
        // Root URLs are kept per root type in the order they were added.
        Map<OrderRootType, List<String>> roots = new LinkedHashMap<>();
        Library.ModifiableModel model = proxy(Library.ModifiableModel.class, (self, m, a) -> {
            // A root may be given as a VirtualFile, whose URL is kept, or as a URL string.
            if (m.equals("addRoot")) roots.computeIfAbsent((OrderRootType) a[1], t -> new ArrayList<>()).add(a[0] instanceof VirtualFile v ? v.getUrl() : (String) a[0]);
            return null; });
        return proxy(Library.class, (self, m, a) -> switch (m) {
            case "getModifiableModel" -> model;
            // A root type with no roots gives an empty array.
            case "getUrls" -> roots.getOrDefault(a[0], List.of()).toArray(new String[0]);
            // toString prints the roots map, which the commit message in RootModel shows.
            case "toString" -> roots.toString();
            default -> null; });
    }

    // ---------------------------------------------------------------------------------------------
    // The abstract IDE classes, each with only the members the plug-in's jobs call (see make()).
    // ---------------------------------------------------------------------------------------------

    /** Each tool window is a frame beside the project frame. */
    abstract static class ToolWindows extends ToolWindowManager {
        /**
         * Each registration makes a new frame placed right of the 760-pixel-wide project frame.
         */
        public ToolWindow registerToolWindow(String id, boolean canWorkInBackground, ToolWindowAnchor anchor) {
            JFrame frame = new JFrame(id);
            frame.setBounds(760, 0, 520, 720);
            System.out.println("tool window \"" + id + "\" registered at " + anchor);
            ContentManager contents = proxy(ContentManager.class, (self, m, a) -> {
                if (m.equals("addContent")) {
                    // The frame appears only once content is added to it.
                    frame.add(((Content) a[0]).getComponent());
                    frame.setVisible(true);
                    System.out.println("tool window \"" + id + "\" shows " + ((Content) a[0]).getComponent().getClass().getName());
                }
                return null; });
            return proxy(ToolWindow.class, (self, m, a) -> switch (m) {
                case "getContentManager" -> contents;
                case "setIcon" -> {
                    // Only an ImageIcon becomes the frame icon; other icons are just printed.
                    if (a[0] instanceof ImageIcon icon) frame.setIconImage(icon.getImage());
                    System.out.println("tool window icon: " + a[0]);
                    yield null;
                }
                default -> null; });
        }
    }

    abstract static class Peer extends PeerFactory {
        public ContentFactory getContentFactory() {
            // The content returns the component that was passed to createContent; the other
            // arguments are ignored.
            return proxy(ContentFactory.class, (self, m, a) -> !m.equals("createContent") ? null : proxy(Content.class, (c, m2, a2) -> switch (m2) {
                case "getComponent" -> a[0];
                default -> null; }));
        }
    }

    abstract static class Actions extends ActionManager {
        public void registerAction(String id, AnAction action) { actions.put(id, action); }
        public AnAction getAction(String id) { return actions.get(id); }
        public String getId(AnAction action) {
            // Searches by identity and returns the first id registered for the action.
            for (Map.Entry<String, AnAction> e : actions.entrySet()) if (e.getValue() == action) return e.getKey();
            return null;
        }
        /** The popup acts on the focused editor, as the IDE's data context does. */
        public ActionPopupMenu createActionPopupMenu(String place, ActionGroup group) {
            // The popup uses the selected editor's data context; with no tab selected the context
            // is null.
            JPopupMenu menu = menu(group, contexts.get(editors.get(selected)), place);
            return proxy(ActionPopupMenu.class, (self, m, a) -> m.equals("getComponent") ? menu : null);
        }
    }

    abstract static class Editors extends FileEditorManager {
        /**
         * Returns null when no tab is selected.
         */
        public Editor getSelectedTextEditor() { return editors.get(selected); }
    }

    abstract static class Psi extends PsiManager {
        public PsiFile findFile(VirtualFile file) { return file.isDirectory() ? null : psiFile(file); }
        public PsiDirectory findDirectory(VirtualFile dir) { return dir.isDirectory() ? psiDirectory(dir) : null; }
        /**
         * Each call returns a new factory object.
         */
        public PsiElementFactory getElementFactory() { return make(Factory.class); }
    }

    /** A class, not a proxy: proxying would initialise types in its signatures that need IDE resources. */
    abstract static class Factory implements PsiElementFactory {
        /**
         * The new class has no file and no parent, so its text range starts at 0.
         */
        public PsiClass createClass(String name) { return (PsiClass) psiBlock(PsiClass.class, null, null, 0, "public class " + name + " {\n}", name); }
    }

    /** The stand-in PSI reads the document's text, so a commit has nothing left to do. */
    abstract static class PsiDocs extends PsiDocumentManager {
        public void commitDocument(Document document) { }
        public void doPostponedOperationsAndUnblockDocument(Document document) { }
        /**
         * Only documents of open editors map to a file.
         */
        public PsiFile getPsiFile(Document document) { return psiFile(fileOf(document)); }
    }

    /** Reformatting re-indents the lines of the range, four spaces for each open brace. */
    abstract static class Style extends CodeStyleManager {
        public void reformatText(PsiFile file, int start, int end) {
            Document document = FileDocumentManager.getInstance().getDocument(file.getVirtualFile());
            String text = document.getText();
            // The range is widened to whole lines, from the start of the line holding start to the
            // end of the line holding end.
            int from = start == 0 ? 0 : text.lastIndexOf('\n', start - 1) + 1;
            int to = text.indexOf('\n', Math.min(end, text.length()));
            to = to < 0 ? text.length() : to;
            // The starting depth is the number of opening braces before the range minus the
            // closing ones, braces in strings and comments included.
            int depth = (int) text.substring(0, from).chars().filter(c -> c == '{').count() - (int) text.substring(0, from).chars().filter(c -> c == '}').count();
            StringBuilder out = new StringBuilder();
            for (String line : text.substring(from, to).split("\n", -1)) {
                String s = line.strip();
                // A line starting with a closing brace is indented one level less, a line starting
                // with an asterisk gets one extra space, and empty lines stay empty: at depth 1 a
                // line "}" gets no indent.
                out.append(s.isEmpty() ? "" : "    ".repeat(Math.max(0, depth - (s.startsWith("}") ? 1 : 0))) + (s.startsWith("*") ? " " : "")).append(s).append('\n');
                // The depth changes after the line is written, so a line's own opening brace
                // indents only the lines after it.
                depth += (int) s.chars().filter(c -> c == '{').count() - (int) s.chars().filter(c -> c == '}').count();
            }
            // The newline appended after the last line is dropped before the range is replaced.
            document.replaceString(from, to, out.substring(0, out.length() - 1));
        }
    }

    abstract static class Docs extends FileDocumentManager {
        /**
         * Only open files have documents; others give null.
         */
        public Document getDocument(VirtualFile file) { return editors.containsKey(file) ? editors.get(file).getDocument() : null; }
        public void saveDocument(Document document) {
            try {
                // The editor's text is written to the file's disk path.
                Files.writeString(((VFile) fileOf(document)).path, document.getText());
                System.out.println("[save] " + fileOf(document).getPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    abstract static class Commands extends CommandProcessor {
        /**
         * The command runs at once on the calling thread; the group id and undo policy are
         * ignored.
         */
        public void executeCommand(Project project, Runnable runnable, String name, Object groupId, UndoConfirmationPolicy policy) {
            System.out.println("[command] " + name);
            runnable.run();
        }
    }

    abstract static class Readonly extends ReadonlyStatusHandler {
        public OperationStatus ensureFilesWritable(VirtualFile... files) {
            // The files that are not writable go in the first array; the second array is always
            // empty.
            return new OperationStatus(Stream.of(files).filter(f -> !f.isWritable()).toArray(VirtualFile[]::new), new VirtualFile[0]);
        }
    }

    abstract static class FileTypes extends FileTypeManager {
        /**
         * One Java file type is made per FileTypes object and returned for every .java file.
         */
        private final LanguageFileType java = make(JavaType.class);
        public LanguageFileType getLanguageStdFileType(String name) { return name.equals("JAVA") ? java : null; }
        public FileType getStdFileType(String name) { return null; }
        public FileType getFileTypeByFile(VirtualFile file) {
            // Any file not ending in .java gets a new type named PLAIN_TEXT on each call.
            return file.getName().endsWith(".java") ? java : proxy(FileType.class, (self, m, a) -> m.equals("getName") ? "PLAIN_TEXT" : null);
        }
    }

    abstract static class JavaType extends LanguageFileType {
        JavaType() { super(new Language("JAVA") { }); }
    }

    abstract static class Roots extends ProjectRootManager {
        /**
         * A new array of the source folders is returned on each call.
         */
        public VirtualFile[] getContentSourceRoots() { return sourceRoots.toArray(new VirtualFile[0]); }
    }

    abstract static class Modules extends ModuleManager {
        public Module[] getModules() { return new Module[]{module}; }
    }

    abstract static class ModuleRoots extends ModuleRootManager {
        /**
         * Every call returns a new model, so libraries created in a model that is never committed
         * are lost.
         */
        public ModifiableRootModel getModifiableModel() { return make(RootModel.class); }
    }

    /** A modifiable model of the module's roots; on commit its new libraries are kept and printed. */
    abstract static class RootModel implements ModifiableRootModel {
        private final List<Library> created = new ArrayList<>();
        private final LibraryTable table = proxy(LibraryTable.class, (self, m, a) -> switch (m) {
            case "createLibrary" -> { Library l = library(); created.add(l); yield l; }
            // The table lists committed libraries followed by those this model created.
            case "getLibraries" -> Stream.concat(libraries.stream(), created.stream()).toArray(Library[]::new);
            default -> null; });
        public LibraryTable getModuleLibraryTable() { return table; }
        public String[] getContentRootUrls() { return new String[]{vf(contentRoot).getUrl()}; }
        public void commit() {
            // Committing makes this model's libraries visible to every later model.
            libraries.addAll(created);
            for (Library l : created) System.out.println("module demo: library added with roots " + l);
        }
        public void dispose() { }
    }

    abstract static class LocalFs extends LocalFileSystem {
        /**
         * Returns null for files that do not exist.
         */
        public VirtualFile findFileByIoFile(File file) { return file.exists() ? vf(file.toPath()) : null; }
    }

    abstract static class JarFs extends JarFileSystem {
        /**
         * A jar's root is the / path of its zip file system.
         */
        public VirtualFile getJarRootForLocalFile(VirtualFile file) { return vf(zip(((VFile) file).path).getPath("/")); }
    }

    abstract static class VfManager extends VirtualFileManager {
        public VirtualFile findFileByUrl(String url) {
            String path = url.substring(url.indexOf("://") + 3);
            int bang = path.indexOf("!/");
            Path p = url.startsWith("jar://") ? zip(Paths.get(path.substring(0, bang))).getPath(path.substring(bang + 1)) : Paths.get(path);
            // URLs naming nothing that exists give null.
            return Files.exists(p) ? vf(p) : null;
        }
    }

    /** A file or folder on disk or inside a jar, by its java.nio path. */
    abstract static class VFile extends VirtualFile {
        Path path;
        /**
         * Non-null only for paths inside a jar opened through zip.
         */
        private Path jar() { return jars.get(path.getFileSystem()); }
        /**
         * A jar's root has no file name, so the jar's own name is used; trailing slashes that zip
         * paths of folders may carry are removed.
         */
        public String getName() { return path.getFileName() == null ? jar().getFileName().toString() : path.getFileName().toString().replace("/", ""); }
        /**
         * A path inside a jar is shown as the jar's path, an exclamation mark and the inner path,
         * such as /tmp/a.jar!/META-INF.
         */
        public String getPath() { return jar() == null ? path.toString() : jar() + "!" + path; }
        public String getUrl() { return (jar() == null ? "file://" : "jar://") + getPath(); }
        public VirtualFileSystem getFileSystem() { return jar() == null ? LocalFileSystem.getInstance() : JarFileSystem.getInstance(); }
        public boolean isDirectory() { return Files.isDirectory(path); }
        public boolean isWritable() { return Files.isWritable(path); }
        public VirtualFile[] getChildren() {
            try (Stream<Path> s = Files.list(path)) {
                // Children come back sorted by path; if the folder cannot be listed, the result is
                // empty.
                return s.sorted().map(TLptsIdeHostExample::vf).toArray(VirtualFile[]::new);
            } catch (IOException e) {
                return new VirtualFile[0];
            }
        }
        public byte[] contentsToByteArray() throws IOException { return Files.readAllBytes(path); }
    }
}
