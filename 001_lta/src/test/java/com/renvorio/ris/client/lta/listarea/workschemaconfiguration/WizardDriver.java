package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.desktop.DesktopController;

/**
 * Drives the desktop window as a user does in the work schema set-up: menu items, buttons and fields found by
 * their component name, waiting for the background work each step starts.
 */
public final class WizardDriver {

	private WizardDriver() {
	}

	/** Chooses the desktop menu item of the action class, as the user does from the list area. */
	public static void chooseMenu(Class<?> actionClass) throws Exception {
		HostFixture.onEdt(() -> {
			JMenuBar bar = DesktopController.getInstance().getFrame().getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu menu = bar.getMenu(i);
				for (Component item : menu.getMenuComponents()) {
					if (actionClass.getName().equals(item.getName())) {
						((JMenuItem) item).doClick();
						return;
					}
				}
			}
			fail("no menu item " + actionClass.getName());
		});
		settle();
	}

	/** The showing component of the name in the desktop window; fails when there is none. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(String name) throws Exception {
		AtomicReference<Component> found = new AtomicReference<>();
		HostFixture.onEdt(() -> found.set(find(DesktopController.getInstance().getFrame(), name)));
		assertNotNull(found.get(), "no " + name + " is shown");
		return (T) found.get();
	}

	public static void click(String name) throws Exception {
		AbstractButton button = find(name);
		HostFixture.onEdt(button::doClick);
		settle();
	}

	/** Clicks (clicks times) into the table cell as the mouse does: press, release, click. */
	public static void clickCell(String tableName, int row, int column, int clicks) throws Exception {
		JTable table = find(tableName);
		HostFixture.onEdt(() -> {
			Rectangle cell = table.getCellRect(row, column, true);
			int x = cell.x + cell.width / 2;
			int y = cell.y + cell.height / 2;
			long when = System.currentTimeMillis();
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				table.dispatchEvent(new MouseEvent(table, id, when, id == MouseEvent.MOUSE_CLICKED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
						x, y, clicks, false, MouseEvent.BUTTON1));
			}
		});
		settle();
	}

	public static void type(String name, String text) throws Exception {
		JTextComponent field = find(name);
		HostFixture.onEdt(() -> field.setText(text));
	}

	/** Types into the suggestion box of that name and chooses the first suggestion offered (Enter). */
	public static void suggest(String boxName, String text) throws Exception {
		SuggestionBox box = find(boxName);
		JTextField field = read(() -> {
			for (Component child : box.getComponents()) {
				if (child instanceof JTextField) {
					return (JTextField) child;
				}
			}
			return null;
		});
		assertNotNull(field, boxName + " has no text field");
		int selected = read(() -> box.getSelectedSuggestions().size());
		HostFixture.onEdt(() -> field.setText(text));
		await(boxName + " offers suggestions for " + text, () -> !box.getModel().getSuggestions().isEmpty() && field.isShowing());
		HostFixture.onEdt(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				KeyEvent.VK_ENTER, '\n')));
		await(boxName + " takes the suggestion", () -> box.getSelectedSuggestions().size() > selected
				|| !box.getSelectedSuggestions().isEmpty() && field.getText().isEmpty());
	}

	/** What the test does in a dialog, on the Swing thread. */
	public interface DialogAnswer {
		void answer(Window dialog) throws Exception;
	}

	/**
	 * Answers the modal dialog of that name once it shows (the answer fills it and presses its button); the
	 * future completes when the answer ran.
	 */
	public static CompletableFuture<Void> answerDialog(String dialogName, DialogAnswer answer) {
		CompletableFuture<Void> done = new CompletableFuture<>();
		Thread thread = new Thread(() -> {
			long end = System.currentTimeMillis() + 15000;
			while (System.currentTimeMillis() < end && !done.isDone()) {
				try {
					SwingUtilities.invokeAndWait(() -> {
						for (Window window : Window.getWindows()) {
							if (dialogName.equals(window.getName()) && window.isShowing() && !done.isDone()) {
								try {
									answer.answer(window);
									done.complete(null);
								} catch (Throwable e) {
									done.completeExceptionally(e);
								}
							}
						}
					});
					Thread.sleep(50);
				} catch (Exception e) {
					done.completeExceptionally(e);
				}
			}
			done.completeExceptionally(new AssertionError("no dialog " + dialogName + " was shown"));
		}, "dialog answer");
		thread.setDaemon(true);
		thread.start();
		return done;
	}

	/** The component of the name in the window (shown or not); fails when there is none. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T in(Window window, String name) {
		Component found = DialogDriver.named(window, Component.class, name);
		assertNotNull(found, "no " + name + " in " + window.getName());
		return (T) found;
	}


	/** Reads on the Swing thread. */
	public static <T> T read(Callable<T> reading) throws Exception {
		AtomicReference<T> value = new AtomicReference<>();
		HostFixture.onEdt(() -> {
			try {
				value.set(reading.call());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return value.get();
	}

	/** Waits until the condition (read on the Swing thread) holds; fails after ten seconds. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (Boolean.TRUE.equals(read(condition))) {
				return;
			}
			Thread.sleep(50);
		}
		fail("not in time: " + what);
	}

	/** Lets the background work the last step started finish and its results reach the window. */
	public static void settle() throws Exception {
		for (int i = 0; i < 5; i++) {
			Thread.sleep(60);
			HostFixture.onEdt(() -> { });
		}
	}

	private static Component find(Component component, String name) {
		return DialogDriver.find(component, Component.class, c -> name.equals(c.getName()) && c.isShowing());
	}
}
