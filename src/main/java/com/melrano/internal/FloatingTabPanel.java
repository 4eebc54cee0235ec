/*
 * Wraps a content panel with a small toolbar so that it can sit either as a tab in a JTabbedPane
 * or in its own undecorated JFrame. The detach button's visibility is the shared state flag:
 * visible means docked in the tab pane and hidden means floating, and close, dock, drag and the
 * listener path all branch on it. Detaching records the tab index and moves the panel into a new
 * frame; joining puts it back at that index and disposes the frame. The toolbar stands in for the
 * floating window's title bar, recording the mouse press and moving the frame on each drag. Icons
 * come from the shared icon set and are applied again whenever refreshButtons is called.
 */
package com.melrano.internal;

import com.melrano.api.central.common.view.ButtonRefreshListener;
import com.melrano.api.central.common.view.TLptsDefaultButton;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.db.control.TLptsStatement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class FloatingTabPanel extends JPanel implements ButtonRefreshListener {

    private JTabbedPane tabbedPane;
    private JFrame frame;
    /**
     * Tab position the panel held when it was detached; join reinserts it there, clamped to the
     * current tab count.
     */
    private int tabIndex;
    /**
     * Press event that starts a toolbar drag; its coordinates are the fixed grab point that
     * dragWindow subtracts on every drag event.
     */
    private MouseEvent lastMouseEvent;
    /**
     * Reused Point that frame.getLocation fills in, so a drag step does not allocate a new Point.
     */
    private Point dragOrigin;
    /**
     * Last spot the floating frame was dragged to; it stays null until the first drag, and once
     * set, later detaches open the frame there instead of at the panel's screen position.
     */
    private Point floatingLocation;
    /**
     * Listeners told when the close button is pressed; the list is emptied after that first
     * notification.
     */
    private LinkedList<DetachListener> detachListeners = new LinkedList<DetachListener>();
    private JPanel contentPanel;
    private String title;

    private JToolBar toolBar;
    private TLptsDefaultButton closeButton;
    private TLptsDefaultButton joinButton;
    private TLptsDefaultButton detachButton;
    private TLptsDefaultButton maximizeButton;
    private TLptsDefaultButton minimizeButton;

    /**
     * initComponents must run before updateButtonIcons, which dereferences the buttons it creates.
     * The title is also set as the component name, which JTabbedPane uses as the tab title when
     * the panel is added without an explicit title. The content panel goes to the BorderLayout
     * centre, under the toolbar in the north.
     */
    public FloatingTabPanel(JTabbedPane tabbedPane, JPanel contentPanel, String title) {
        this.tabbedPane = tabbedPane;
        this.title = title;
        initComponents();
        this.setName(title);
        updateButtonIcons();
        this.contentPanel = contentPanel;
        this.add(contentPanel);
    }

    @Override
    public void refreshButtons() {
        this.updateButtonIcons();
    }

    /**
     * Removes the panel from its current home: it leaves the tab pane when docked, and the
     * floating frame is disposed otherwise.
     */
    public void close() {
        if (detachButton.isVisible()) {
            tabbedPane.remove(this);
        } else {
            frame.dispose();
        }
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    /**
     * A floating panel only requests focus. A docked panel is selected if it is already one of the
     * pane's components; otherwise it is appended as a new last tab titled with its name.
     */
    public void dock() {
        if (detachButton.isVisible() == false) {
            this.requestFocus();
        } else {
            for (Component component : tabbedPane.getComponents()) {
                if(component.equals(this)){
                    tabbedPane.setSelectedComponent(component);
                    return;
                }
            }
            tabbedPane.add(this);
        }
    }

    public void addDetachListener(DetachListener detachListener) {
        detachListeners.add(detachListener);
    }

    public void removeDetachListener(DetachListener detachListener) {
        detachListeners.remove(detachListener);
    }

    /**
     * Does nothing while no icon set is installed, which leaves the buttons without icons or
     * tooltips until refreshButtons runs with one in place.
     */
    private void updateButtonIcons() {
        if (TLptsFactoryIcon.getGuiIconSet() != null) {
            detachButton.setIsMenuWindowButton(true);
            detachButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getFloatNormalDetachIcon());
            detachButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getFloatDisabledDetachIcon());
            detachButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getFloatDetachText());
            detachButton.setRolloverEnabled(true);

            joinButton.setIsMenuWindowButton(true);
            joinButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getFloatNormalJoinIcon());
            joinButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getFloatDisabledJoinIcon());
            joinButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getFloatJoinText());
            joinButton.setRolloverEnabled(true);

            closeButton.setIsMenuWindowButton(true);
            closeButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getFloatNormalCloseIcon());
            closeButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getFloatDisabledCloseIcon());
            closeButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getFloatCloseText());
            closeButton.setRolloverEnabled(true);

            minimizeButton.setIsMenuWindowButton(true);
            minimizeButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getFloatNormalMinIcon());
            minimizeButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getFloatDisabledMinIcon());
            minimizeButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getFloatMinText());
            minimizeButton.setRolloverEnabled(true);

            maximizeButton.setIsMenuWindowButton(true);
            maximizeButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getFloatNormalMaxIcon());
            maximizeButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getFloatDisabledMaxIcon());
            maximizeButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getFloatMaxText());
        }
    }

    /**
     * Moves the panel out of the tab pane into a new undecorated frame and switches the toolbar to
     * the floating button set.
     */
    private void detach() {
        JFrame frame = new JFrame(title);
        frame.setUndecorated(true);

        if (floatingLocation == null){
            // Read before the panel is removed from the tab pane, because getLocationOnScreen
            // needs the component to be showing.
            Point point = this.getLocationOnScreen();
            if(frame.getParent() != null){
                point = frame.getParent().getLocation();
            }
            frame.setLocation(point);
        } else {
            frame.setLocation(floatingLocation);
        }

        // With both the toolbar and the content present the count is 2, so the frame takes the
        // content's preferred size; otherwise it takes this panel's fixed 400x660.
        if (this.getComponentCount() > 1) {
            frame.setSize(contentPanel.getPreferredSize());
        } else {
            frame.setSize(this.getPreferredSize());
        }
        // Saved before the removal, because removing this tab changes the selection.
        tabIndex = tabbedPane.getSelectedIndex();
        tabbedPane.remove(this);
        this.frame = frame;

        // The active-caption border and toolbar colour mark the floating state; join restores the
        // bevel border and the disabled-button colour.
        this.setBorder(new LineBorder(UIManager.getColor("activeCaption"), 2, true));
        toolBar.setBackground(UIManager.getColor("activeCaption"));
        toolBar.invalidate();
        toolBar.repaint();
        // Hiding detach flips the docked/floating flag and brings up join, maximize and minimize,
        // which all use frame, set just above.
        detachButton.setVisible(false);
        maximizeButton.setVisible(true);
        minimizeButton.setVisible(true);
        joinButton.setVisible(true);
        closeButton.setVisible(true);
        this.repaint();
        frame.add(this);
        frame.setVisible(true);
    }

    /**
     * Takes the title from the statement when the content is one of the three statement panel
     * kinds, so that the reinserted tab shows the current statement title.
     */
    private void join() {
        TLptsStatement statement = null;
        if(contentPanel instanceof StatementPanel){
            statement = ((StatementPanel)contentPanel).getStatement();
        }
        if(contentPanel instanceof CreateStatementPanel){
            statement = ((CreateStatementPanel)contentPanel).getStatement();
        }
        if(contentPanel instanceof ProcedureStatementPanel){
            statement = ((ProcedureStatementPanel)contentPanel).getStatement();
        }

        if(statement != null){
            this.setName(statement.getTitle());
        }

        // The pane may have lost tabs in the meantime. For example, a panel detached from index 4
        // with only 2 tabs left is inserted at 2, the end, rather than at an out-of-range index.
        tabIndex = Math.min(tabIndex, tabbedPane.getTabCount());
        tabbedPane.add(this, tabIndex);
        tabbedPane.setSelectedIndex(tabIndex);
        // Adding the panel to the tab pane has already taken it out of the frame, since an AWT
        // component has only one parent, so the frame can be disposed without losing it.
        frame.dispose();

        this.setBorder(new BevelBorder(BevelBorder.LOWERED));
        toolBar.setBackground(UIManager.getColor("Button.disabled"));
        toolBar.invalidate();
        toolBar.repaint();
        // Restores the docked button set, in which only detach and close are shown.
        detachButton.setVisible(true);
        maximizeButton.setVisible(false);
        minimizeButton.setVisible(false);
        joinButton.setVisible(false);
        closeButton.setVisible(true);
        this.repaint();
    }

    private void dragWindow(MouseEvent mouseEvent) {
        if(detachButton.isVisible()){
        } else {
            if (frame != null) {
                dragOrigin = frame.getLocation(dragOrigin);
                // Mouse coordinates are relative to the toolbar, which moves with the frame, so
                // adding each event's offset from the press point keeps the grab point under the
                // pointer. Example: frame at (100,50), press at (10,5) and drag event at (30,8)
                // give (120,53). The next event, 5 pixels further right, arrives at (15,5) and
                // gives (125,53).
                int x = dragOrigin.x - lastMouseEvent.getX() + mouseEvent.getX();
                int y = dragOrigin.y - lastMouseEvent.getY() + mouseEvent.getY();
                frame.setLocation(x, y);
                // Remembered so that the next detach opens the frame at this spot.
                floatingLocation = frame.getLocation(floatingLocation);
            }
        }
    }

    private void recordMousePress(MouseEvent lastMouseEvent) {
        this.lastMouseEvent = lastMouseEvent;
    }

    private void onTitleBarClick(MouseEvent e) {
    }

    /**
     * Runs when close is pressed. It calls each listener with this panel, then empties the list so
     * that a later close notifies no one, then removes the panel the same way close does.
     */
    private void fireDetachListeners() {
        for (DetachListener detachListener : detachListeners) {
            detachListener.onDetach(this);
        }
        detachListeners.clear();
        if (detachButton.isVisible()) {
            tabbedPane.remove(this);
        } else {
            frame.dispose();
        }
    }

    /**
     * Pins the frame's preferred, minimum and maximum sizes all to the content's maximum size, so
     * the frame is fixed at that size rather than only resized; minimize does the same with the
     * content's preferred size.
     */
    private void maximize(){
        frame.setPreferredSize(contentPanel.getMaximumSize());
        frame.setMaximumSize(contentPanel.getMaximumSize());
        frame.setMinimumSize(contentPanel.getMaximumSize());
        frame.setSize(contentPanel.getMaximumSize());
        contentPanel.invalidate();
        contentPanel.repaint();
        frame.invalidate();
        frame.repaint();
    }

    private void minimize(){
        frame.setPreferredSize(contentPanel.getPreferredSize());
        frame.setMaximumSize(contentPanel.getPreferredSize());
        frame.setMinimumSize(contentPanel.getPreferredSize());
        frame.setSize(contentPanel.getPreferredSize());
        contentPanel.invalidate();
        contentPanel.repaint();
        frame.invalidate();
        frame.repaint();
    }

    /**
     * Builds the toolbar and its five buttons. The minimum, preferred and maximum sizes are all
     * 400x660, so layouts that honour them hold the panel at that size.
     */
    private void initComponents() {
        toolBar = new JToolBar();
        closeButton = new TLptsDefaultButton();
        joinButton = new TLptsDefaultButton();
        detachButton = new TLptsDefaultButton();
        maximizeButton = new TLptsDefaultButton();
        minimizeButton = new TLptsDefaultButton();

        //======== this ========
        setMinimumSize(new Dimension(400, 660));
        setPreferredSize(new Dimension(400, 660));
        setBackground(UIManager.getColor("Panel.background"));
        setFont(UIManager.getFont("Panel.font"));
        setForeground(UIManager.getColor("Panel.foreground"));
        setBorder(new BevelBorder(BevelBorder.LOWERED));
        setMaximumSize(new Dimension(400, 660));
        setLayout(new BorderLayout());

        //======== toolBar ========
        {
            toolBar.setFloatable(false);
            // With right-to-left orientation the first button added sits at the right edge, so
            // from right to left the order is close, join, detach, maximize, minimize.
            toolBar.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            toolBar.setBackground(UIManager.getColor("ToolBar.background"));
            toolBar.setMaximumSize(new Dimension(550, 21));
            toolBar.setMinimumSize(new Dimension(550, 21));
            toolBar.setPreferredSize(new Dimension(550, 21));
            toolBar.setFont(UIManager.getFont("ToolBar.font"));
            toolBar.setForeground(UIManager.getColor("ToolBar.foreground"));
            // Because the floating frame is undecorated, these listeners let the toolbar act as
            // its title bar: a press records the grab point and each drag moves the frame.
            toolBar.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    onTitleBarClick(e);
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    recordMousePress(e);
                }
            });
            toolBar.addMouseMotionListener(new MouseMotionAdapter() {
                @Override
                public void mouseDragged(MouseEvent e) {
                    dragWindow(e);
                }
            });

            //---- closeButton ----
            closeButton.setDisabledIcon(null);
            closeButton.setDisabledSelectedIcon(null);
            closeButton.setMargin(new Insets(0, 0, 0, 0));
            closeButton.setBackground(null);
            closeButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Close notifies the detach listeners before the panel is removed.
                    fireDetachListeners();
                }
            });
            toolBar.add(closeButton);

            //---- joinButton ----
            joinButton.setMargin(new Insets(0, 0, 0, 0));
            joinButton.setForeground(UIManager.getColor("Button.foreground"));
            joinButton.setFont(UIManager.getFont("Button.font"));
            joinButton.setSelectedIcon(null);
            joinButton.setBackground(null);
            // Join, maximize and minimize start hidden to match the docked state; detach and join
            // toggle them.
            joinButton.setVisible(false);
            joinButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    join();
                }
            });
            toolBar.add(joinButton);

            //---- detachButton ----
            detachButton.setMargin(new Insets(0, 0, 0, 0));
            detachButton.setForeground(UIManager.getColor("Button.foreground"));
            detachButton.setFont(UIManager.getFont("Button.font"));
            detachButton.setSelectedIcon(null);
            detachButton.setBackground(null);
            detachButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    detach();
                }
            });
            toolBar.add(detachButton);

            //---- maximizeButton ----
            maximizeButton.setMargin(new Insets(0, 0, 0, 0));
            maximizeButton.setForeground(UIManager.getColor("Button.foreground"));
            maximizeButton.setFont(UIManager.getFont("Button.font"));
            maximizeButton.setSelectedIcon(null);
            maximizeButton.setBackground(null);
            maximizeButton.setVisible(false);
            maximizeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    maximize();
                }
            });
            toolBar.add(maximizeButton);

            //---- minimizeButton ----
            minimizeButton.setMargin(new Insets(0, 0, 0, 0));
            minimizeButton.setForeground(UIManager.getColor("Button.foreground"));
            minimizeButton.setFont(UIManager.getFont("Button.font"));
            minimizeButton.setBackground(null);
            minimizeButton.setVisible(false);
            minimizeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    minimize();
                }
            });
            toolBar.add(minimizeButton);
        }
        add(toolBar, BorderLayout.NORTH);
    }
}
