package com.renvorio.ris.client.lta;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Answers the modal dialogs a job opens, as a user would: waits for a shown dialog holding an enabled button of
 * that text, keeps the texts the dialog shows and presses the button.
 */
public final class DialogDriver {

	private DialogDriver() {
	}

	/** Presses the button once a dialog shows it; the future gets the texts the dialog showed (labels without HTML tags, fields, buttons). */
	public static CompletableFuture<List<String>> pressWhenShown(String buttonText) {
		return pressWhenShown(buttonText, dialog -> { });
	}

	/** As {@link #pressWhenShown(String)}, first filling in the dialog (on the Swing thread) as the user would. */
	public static CompletableFuture<List<String>> pressWhenShown(String buttonText, Consumer<Window> fillIn) {
		CompletableFuture<List<String>> seen = new CompletableFuture<>();
		Thread thread = new Thread(() -> {
			long end = System.currentTimeMillis() + 15000;
			while (System.currentTimeMillis() < end && !seen.isDone()) {
				AtomicReference<AbstractButton> button = new AtomicReference<>();
				List<String> texts = new ArrayList<>();
				try {
					SwingUtilities.invokeAndWait(() -> {
						for (Window window : Window.getWindows()) {
							if (window instanceof Dialog && window.isShowing() && button.get() == null) {
								AbstractButton found = find(window, buttonText);
								if (found != null) {
									button.set(found);
									texts.add(((Dialog) window).getTitle());
									collect(window, texts);
								}
							}
						}
					});
					if (button.get() != null) {
						SwingUtilities.invokeLater(() -> {
							try {
								fillIn.accept(SwingUtilities.getWindowAncestor(button.get()));
								seen.complete(texts);
							} catch (RuntimeException | Error e) {
								seen.completeExceptionally(e);
							}
							button.get().doClick();
						});
						return;
					}
					Thread.sleep(50);
				} catch (Exception e) {
					seen.completeExceptionally(e);
				}
			}
			seen.completeExceptionally(new AssertionError("No dialog with the button " + buttonText));
		}, "dialog driver");
		thread.setDaemon(true);
		thread.start();
		return seen;
	}

	/** The component of that type and name inside the container, or null. */
	public static <T extends Component> T named(Component component, Class<T> type, String name) {
		return find(component, type, c -> name.equals(c.getName()));
	}

	/** The first component of that type inside the component (or the component itself) that passes the test, or null. */
	public static <T> T find(Component component, Class<T> type, Predicate<T> test) {
		if (type.isInstance(component) && test.test(type.cast(component))) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static AbstractButton find(Component component, String text) {
		if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())
				&& component.isShowing() && component.isEnabled()) {
			return (AbstractButton) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				AbstractButton found = find(child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(Component component, List<String> texts) {
		if (component instanceof JLabel && ((JLabel) component).getText() != null) {
			texts.add(((JLabel) component).getText().replaceAll("<[^>]*>", ""));
		} else if (component instanceof JTextComponent) {
			texts.add(((JTextComponent) component).getText());
		} else if (component instanceof AbstractButton && ((AbstractButton) component).getText() != null) {
			texts.add(((AbstractButton) component).getText());
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				collect(child, texts);
			}
		}
	}
}
