/*
 * Shows a push-mode button and a task-edit dialog, both as embedded browser pages, in a list area
 * status bar. A single shared instance decides once, at creation, whether it may display anything.
 * getView creates or reloads the button page and makes sure the dialog page exists; pages load on
 * SwingWorker threads and send a Bearer token with each request. Events from the pages drive the
 * UI: the button's "init" sizes and shows it, its "click" reloads the dialog page, the dialog's
 * "opened" sizes and shows the JDialog and masks the main frame, and "closed" or hiding the dialog
 * reloads the button and removes the mask. display must be called before the button page sends
 * "init".
 */
package com.renvorio.ris.client.lta.listarea.pushmode;

import com.renvorio.hap.browser.BrowserDOMEvent;
import com.renvorio.hap.browser.BrowserFactory;
import com.renvorio.hap.browser.ISwingBrowserController;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.jboss.client.platform.PlatformActivator;
import com.renvorio.hap.jboss.client.platform.ServerConnectionAwareUserToken;
import com.renvorio.hap.licensing.platform.LicensingPlatform;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.workspace.components.busy.WorkspaceBusyView;
import com.renvorio.ris.client.lta.listarea.ListAreaModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.task.LicenseFeature;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Optional;

import javax.security.auth.login.LoginContext;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class PushModeButtonController extends StatusController {

    /**
     * Read once when the class loads, from the server.host system property.
     */
    private static final String HOST = System.getProperty("server.host", "localhost");
    /**
     * HUB_URL_TEMP: -- for Hub common url
     */
    public static final String HUB_URL_TEMP = "https://{0}{1}"
            + "&embedded=true&font={2}&size={3}&theme={4}";

    /**
     * Only the first getInstance call uses its model. Later calls return this instance with the
     * decision that was made then.
     */
    private static PushModeButtonController instance = null;

    /**
     * Glass pane shown over the main frame while the dialog is open. originalMask keeps the pane
     * it replaced so it can be restored.
     */
    private MaskPanel mask = new MaskPanel();
    private Component originalMask;

    /**
     * Placeholder returned by getView when the button may not be displayed.
     */
    private JComponent dummy = new JButton();
    private JComponent pushTaskBtn;
    private JComponent editTaskWin;
    private ISwingBrowserController pushTaskBtnControl;
    private ISwingBrowserController editTaskWinControl;

    private JDialog popupWin;

    /**
     * True only for a list named "To do" (ignoring case) when the shift manager licence can be
     * obtained.
     */
    private boolean canDisplay = false;

    private SearchScreenController searchScreenController;

    private PushModeButtonController(ListAreaModel model) {
        if (model.getListName().equalsIgnoreCase("To do")
                && LicensingPlatform.getPlatform()
                .canObtainLicense(LicenseFeature.EI_SHIFT_MGR.toString())) {
            canDisplay = true;
        }
    }

    public static PushModeButtonController getInstance(ListAreaModel model) {
        if (instance == null) {
            instance = new PushModeButtonController(model);
        }

        return instance;
    }

    public void display(SearchScreenController ssc) {
        searchScreenController = ssc;
        // Hides the placeholder so it takes no space in the status bar.
        if (dummy != null) {
        	dummy.setVisible(false);
        }
    }

    public JComponent getView() {
        if (!canDisplay) {
            if (dummy == null) {
                dummy = new JLabel();
                dummy.setVisible(false);
            }

            return dummy;
        }

        // A new browser is built on the first call or after the old one was disposed; otherwise
        // the existing page is reloaded. The new view starts hidden with zero size until the
        // page's "init" event reports its size.
        if (pushTaskBtn == null || pushTaskBtnControl.isDisposed()) {
            pushTaskBtnControl = getBrowserFactory()
                    .createSwingController("Push mode button");
            // The Authorization header value is computed again for each request, from the current
            // login token.
            pushTaskBtnControl.addHeaderInterceptor("Authorization", this::getTokenString);
            pushTaskBtnControl.addDOMListener(event -> onButtonDOMEvent(event));
            pushTaskBtn = pushTaskBtnControl.getView();
            pushTaskBtn.setName("pushTaskBtn");
            pushTaskBtn.setPreferredSize(new Dimension(0, 0));
            pushTaskBtn.setVisible(false);
            initPushTaskBtn(pushTaskBtnControl);
        } else {
        	reloadPushTaskBtn();
        }

        // Called only to make sure the dialog page exists; its return value is not needed here.
        getEditTaskWin();

        return pushTaskBtn;
    }

    BrowserFactory getBrowserFactory() {
        return BrowserFactory.JXBROWSER;
    }

    private JDialog getEditTaskWin() {
        // The dialog is rebuilt when it is missing or its browser was disposed, and any old dialog
        // is disposed first. popupWin is assigned later in initEditTaskWin's done(), so right
        // after creation this method returns null.
        if (popupWin == null || editTaskWinControl.isDisposed()) {
            if (popupWin != null) {
                popupWin.dispose();
            }
            editTaskWinControl = getBrowserFactory()
                    .createSwingController("Push mode editor");
            editTaskWinControl.addHeaderInterceptor("Authorization", this::getTokenString);
            editTaskWinControl.addDOMListener(event -> onDialogDOMEvent(event));
            initEditTaskWin(editTaskWinControl);
        }

        return popupWin;
    }

    private void initPushTaskBtn(ISwingBrowserController controller) {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                // The page loads off the event thread; the "button" query selects the button view
                // of the shared page.
                controller.loadURL(getFullPath("/common-shared-module/#/pushmode?button"));
                return null;
            }

        };

        worker.execute();
    }

    private void initEditTaskWin(ISwingBrowserController controller) {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                controller.loadURL(getFullPath("/common-shared-module/#/pushmode?dialog&display"));
                return null;
            }

            @Override
            protected void done() {
                // The dialog and its component are built in done(), on the event thread, after the
                // page load returns.
                editTaskWin = controller.getView();
                editTaskWin.setName("editTaskWin");
                // The "open" property records whether the user asked for the dialog.
                // openEditTaskWin sets it to true, and an "opened" event is ignored unless it is
                // true.
                editTaskWin.putClientProperty("open", "false");
                popupWin = new JDialog();
                popupWin.add(editTaskWin);
                popupWin.setVisible(false);
                popupWin.addComponentListener(new ComponentListener() {
                    @Override
                    public void componentShown(ComponentEvent e) {
                    }

                    @Override
                    public void componentResized(ComponentEvent e) {
                        // Keeps the browser view the same size as the dialog when the user resizes
                        // it.
                        Dimension d = new Dimension(e.getComponent().getWidth(),
                                e.getComponent().getHeight());
                        editTaskWin.setSize(d);
                        editTaskWin.setPreferredSize(d);
                    }

                    @Override
                    public void componentMoved(ComponentEvent e) {
                    }

                    @Override
                    public void componentHidden(ComponentEvent e) {
                    	// reload push task button upon closing the popup window to reflect the changes
						reloadPushTaskBtn(true);
                    }
                });
            }

        };

        worker.execute();
    }

    private void reloadPushTaskBtn() {
    	reloadPushTaskBtn(false);
    }

    private void reloadPushTaskBtn(boolean clearMask) {
    	reloadPushTaskBtn(clearMask, false);
    }

    /**
     * Reloads the button page in the background and then, on the event thread, can hide the dialog
     * and remove the mask. The one-argument overload is used when the dialog is hidden; (true,
     * true) is used on the page's "closed" event.
     */
    private void reloadPushTaskBtn(boolean clearMask, boolean closeEditWin) {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                pushTaskBtnControl.reload();
                return null;
            }

            @Override
            protected void done() {
            	if(closeEditWin){
            		popupWin.setVisible(false);
            		editTaskWin.putClientProperty("open", "false");
            	}

                if(clearMask){
                	// Undoes the setBusy(true) made when the dialog opened, restoring the saved
                	// glass pane.
                	setBusy(false);
                }
            }

        };

        worker.execute();
    }

    private void openEditTaskWin() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                // A click reloads the dialog page and then marks it open; the page's next "opened"
                // event shows the dialog.
                editTaskWinControl.reload();
                return null;
            }

            @Override
            protected void done() {
                editTaskWin.putClientProperty("open", "true");
            }

        };

        worker.execute();
    }

    @Override
    public int getWeightX() {
        return 0;
    }

    private String getTokenString() {
        LoginContext loginContext = PlatformActivator.getInstance().getLoginContext();
        String token = ServerConnectionAwareUserToken.getCurrentToken(loginContext);
        // Uses the standard HTTP Bearer authorization scheme.
        return "Bearer " + token;
    }

    private void onButtonDOMEvent(BrowserDOMEvent event) {
        switch (event.getType()) {
        case "click":
            openEditTaskWin();
            break;
        case "init":
            // The "button" detail is "width,height". When it is missing or either part is "0", the
            // size is 0x0. Otherwise the width gets 10 added and both values are truncated, so
            // "120.5,30" gives 130x30.
            Dimension button = Optional.ofNullable(event.getDetail().get("button"))
                .map(d -> d.toString().split(",")).filter(s -> !s[0].equals("0") && !s[1].equals("0"))
                .map(s -> new Dimension((int) (Double.parseDouble(s[0]) + 10), (int) Double.parseDouble(s[1])))
                .orElse(new Dimension(0, 0));
            // The sizes are updated only when a positive size differs from the current one, and
            // the browser is resized to match.
            if (button.getWidth() > 0
                    && (pushTaskBtn.getWidth() != button.getWidth() || pushTaskBtn.getHeight() != button.getHeight())) {
                pushTaskBtn.setPreferredSize(button);
                pushTaskBtn.setSize(button);
                pushTaskBtnControl.setBrowserSize((int) button.getWidth(), (int) button.getHeight());
            }
            // The button stays hidden when it may not be displayed or the page reported no size.
            pushTaskBtn.setVisible(canDisplay && button.getWidth() > 0);
            // searchScreenController must have been set by display() before the page sends this
            // event.
            searchScreenController.getView().revalidate();
            break;
        default:
            break;
        }
    }

    private void onDialogDOMEvent(BrowserDOMEvent event) {
        switch (event.getType()) {
        case "closed":
        	// reload push task button upon closing the popup window to reflect the changes
			reloadPushTaskBtn(true, true);
            break;
        case "opened":
            // Ignores "opened" events the user did not ask for, such as the page's first load.
            if ("true".equals(String.valueOf(editTaskWin.getClientProperty("open"))) ) {
                // The dialog is capped at 70% of the main frame. For a 1000x800 frame, "500,400"
                // gives min(508,700) by min(560,429), which is 508x429; "900,600" gives 700x560.
                double width = JRisPlatform.getPlatform().getParentFrame().getSize().getWidth() * 0.7;
                double height = JRisPlatform.getPlatform().getParentFrame().getSize().getHeight() * 0.7;
                Dimension dialog = Optional.ofNullable(event.getDetail().get("dialog"))
                        .map(d -> d.toString().split(",")).map(s -> new Dimension(
                                (int) Math.min(Integer.parseInt(s[0]) + 8, width),
                                (int) Math.min(height, Integer.parseInt(s[1]) + 29)))
                        .orElse(new Dimension(0, 0));
                editTaskWin.setVisible(true);
                editTaskWin.setPreferredSize(dialog);
                editTaskWin.setSize(dialog);
                popupWin.setPreferredSize(dialog);
                popupWin.setSize(dialog);
                // Passing null centres the dialog on the screen.
                popupWin.setLocationRelativeTo(null);
                popupWin.setVisible(canDisplay && dialog.getWidth() > 0);
                // Masks the main frame while the dialog is shown.
                setBusy(true);
            }
            break;
        default:
            break;
        }
    }

    private String getFullPath(String url) {
        // Fills the template with host, page path, font family, font size plus 5 (12 becomes 17)
        // and theme, so the page matches the client's look.
        return MessageFormat.format(HUB_URL_TEMP, HOST, url, GUIDefaults.DEFAULT_FONT_FAMILY,
                GUIDefaults.DEFAULT_FONT_SIZE + 5, HapUIDefaults.getInstance().getNiceTheme());
    }

    private void setBusy(boolean busy) {
        JRootPane pane = SwingUtilities
                .getRootPane(JRisPlatform.getPlatform().getParentFrame());
        if (busy) {
            // Saves the current glass pane so setBusy(false) can put it back.
            originalMask = pane.getGlassPane();
            pane.setGlassPane(mask);
            mask.start();
        } else {
            mask.stop();
            pane.setGlassPane(originalMask);
        }
    }

    /**
     * A busy glass pane that tints the main frame. When it gains focus it brings a visible dialog
     * back to the front, so the dialog does not stay hidden behind the masked frame.
     */
    private class MaskPanel extends WorkspaceBusyView {
        public MaskPanel() {
        	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        	addFocusListener(new FocusListener() {
				
				@Override
				public void focusLost(FocusEvent e) {
				}
				
				@Override
				public void focusGained(FocusEvent e) {
					Optional.ofNullable(popupWin).filter(Component::isVisible).ifPresent(Window::toFront);					
				}
			});
        }

        @Override
        protected void paintComponent(Graphics g) {
            Rectangle clip = g.getClipBounds();
            Graphics2D g2 = (Graphics2D) g;
            // Paints the background colour at 10% opacity, only over the clip area, so the frame
            // stays visible underneath.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));
            g2.setColor(getBackground());
            g2.fillRect(clip.x, clip.y, clip.width, clip.height);
        }

    }

}
