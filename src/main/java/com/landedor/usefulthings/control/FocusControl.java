package com.landedor.usefulthings.control;

import com.landedor.usefulthings.ContextHolder;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The focus control of a version played by keys. Each scene keeps its own selection, the one item
 * in it whose highlight shows, so that a screen shown again has its selection back; the keys act
 * on the selection of the scene on show. An item that lies in no scene, such as a FocusableHidden,
 * is selected while the scene on show has none.
 */
public class FocusControl implements IFocusControl {
	private IFocusable scenelessItem = NullFocusable.getInstance();

	@Override
	public void setSelectedItem(IFocusable item) {
		if (item instanceof Entity) {
			Entity root = (Entity) item;
			while (root.getParent() != null) {
				root = root.getParent();
			}
			IFocusable selected = findSelected(root);
			if (selected != null) {
				selected.setFocused(false);
			}
			item.setFocused(true);
			scenelessItem = NullFocusable.getInstance();
		} else {
			scenelessItem = item;
		}
	}

	private IFocusable getSelectedItem() {
		IFocusable item = findSelected(((BaseGameActivity) ContextHolder.getContext()).getEngine().getScene());
		return item != null ? item : scenelessItem;
	}

	/** The selected item in the entity, the visible one, or null. */
	public static IFocusable findSelected(Entity entity) {
		if (entity instanceof IFocusable && entity.isVisible()) {
			return (IFocusable) entity;
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			IFocusable item = findSelected(entity.getChild(i));
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	private void move(int direction) {
		IFocusable next = getSelectedItem().getLinks()[direction];
		if (next != null) {
			setSelectedItem(next);
		}
	}

	@Override
	public void onUp() {
		move(IFocusable.UP);
	}

	@Override
	public void onDown() {
		move(IFocusable.DOWN);
	}

	@Override
	public void onLeft() {
		move(IFocusable.LEFT);
	}

	@Override
	public void onRight() {
		move(IFocusable.RIGHT);
	}

	@Override
	public void onActivate() {
		getSelectedItem().activate();
	}

	public static void tie2DArray(IFocusable[][] items) {
		tie2DArray(items, null);
	}

	/**
	 * Links each item with its nearest items left and right in its row and up and down in its
	 * column, passing over null cells. Where an item has none, a link set before stays; else the
	 * fallback, when given, is taken.
	 */
	public static void tie2DArray(IFocusable[][] items, IFocusable fallback) {
		for (int r = 0; r < items.length; r++) {
			for (int c = 0; c < items[r].length; c++) {
				if (items[r][c] != null) {
					IFocusable[] links = items[r][c].getLinks();
					link(links, IFocusable.LEFT, find(items, r, c, 0, -1), fallback);
					link(links, IFocusable.RIGHT, find(items, r, c, 0, 1), fallback);
					link(links, IFocusable.UP, find(items, r, c, -1, 0), fallback);
					link(links, IFocusable.DOWN, find(items, r, c, 1, 0), fallback);
				}
			}
		}
	}

	private static void link(IFocusable[] links, int direction, IFocusable neighbour, IFocusable fallback) {
		if (neighbour != null) {
			links[direction] = neighbour;
		} else if (links[direction] == null) {
			links[direction] = fallback;
		}
	}

	private static IFocusable find(IFocusable[][] items, int r, int c, int dr, int dc) {
		for (r += dr, c += dc; r >= 0 && r < items.length && c >= 0 && c < items[r].length; r += dr, c += dc) {
			if (items[r][c] != null) {
				return items[r][c];
			}
		}
		return null;
	}
}
