package com.landedor.matches.util;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;

/**
 * A pool of entities in a parent: getInstance() hands out the next one that is free, making and
 * attaching a new one only when all are in use; warmUp() hides them all and frees them for reuse.
 */
public abstract class AbstactSceneCache<T extends Entity> {
	private final Entity parent;
	private final List<T> objects = new ArrayList<T>();
	private int used;

	public AbstactSceneCache(Entity parent) {
		this.parent = parent;
	}

	public abstract T newObject();

	public T getInstance() {
		if (used == objects.size()) {
			T object = newObject();
			parent.attachChild(object);
			objects.add(object);
		}
		return objects.get(used++);
	}

	public void warmUp() {
		for (T object : objects) {
			object.setVisible(false);
		}
		used = 0;
	}
}
