/*
 * Computes the preferred height of a component placed under a JTabbedPane tab so that it fills the
 * tab's leftover vertical space. The owner passes its default preferred Dimension to update, which
 * overwrites the height with the answer of the current State. InitState recalculates only when the
 * top container's height or preferred height has changed since the last measurement. While it
 * measures, it swaps state to ZeroState or QueryState, so re-entrant size queries made during
 * layout get 0 or the cached height. The top container is cached until a hierarchy event reports a
 * parent change.
 */
package com.renvorio.ris.client.lta.reportviewing;

import com.renvorio.hap.ext.Assert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.HierarchyEvent;

import javax.swing.JTabbedPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeightUpdater
{

	private static final Logger log = LoggerFactory.getLogger(HeightUpdater.class);
	private static final int MIN_HEIGHT = 100;

	/**
	 * Starts true so the first lookup walks the hierarchy.
	 */
	boolean parentChanged = true;
	private Component comp;

	Container cont;

	InitState init = new InitState();
	State state = init;

	QueryState query = new QueryState();
	State zero = new ZeroState();

	public HeightUpdater(Component comp)
	{
		this.comp = comp;
		comp.addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0)
			{
				parentChanged = true;
			}
		});
	}

	/**
	 * Walks up from comp's parent to the ancestor whose own parent is a JTabbedPane, which is the
	 * tab's content, and caches it. The result is null when no such ancestor exists.
	 */
	private Container getTopContainer()
	{
		if (!parentChanged)
			return cont;
		Container parent = comp.getParent();
		while (parent != null && !(parent.getParent() instanceof JTabbedPane))
		{
			parent = parent.getParent();
		}
		cont = parent;
		parentChanged = false;
		return parent;
	}


	interface State
	{
		int getHeight(Dimension dim);
	}

	class InitState implements State
	{
		private Integer height;
		private int contH, contPH;
		
		@Override
		public int getHeight(Dimension dim)
		{
			if (height == null)
				height = dim.height;

			if (needUpdate())
			{
				state = zero;
				Container container = getTopContainer();
				if(container == null || !container.isVisible() || !comp.isVisible())
					return height;
				// Measured while state is zero, so a layout that asks comp for its size counts it
				// as 0, and h is the space left after the other children. For example, height 800
				// and preferred 300 give 500, while a result of 40 is raised to MIN_HEIGHT 100.
				int h = container.getHeight() - container.getPreferredSize().height;
				height = Math.max(MIN_HEIGHT, h);	
				state = query;
				// Recorded while state is query, so contPH includes comp at its new height, and
				// the next needUpdate compares against that.
				contH = container.getHeight();
				contPH = container.getPreferredSize().height;
				log.info("container updated: height {} preferred height {}", contH, contPH);
				state =  this;
				comp.revalidate();
			}
			else
			{
				state = this;
			}

			return height;
		}

		private boolean needUpdate()
		{
			// The query state during this check makes nested calls return the cached height.
			state = query;
			Container container = getTopContainer();
			if(container == null || !container.isVisible() || !comp.isVisible())
				return false;
			int containerHeight = container.getHeight();
			int containerPreferHeight = container.getPreferredSize().height;
			if (containerHeight != contH || containerPreferHeight != contPH)
			{
				log.info("container height need update, old: {} - {}, new {} - {}", contH, contPH, containerHeight,
						containerPreferHeight);
				return true;
			}
			return false;
		}
	}

	class ZeroState implements State
	{

		@Override
		public int getHeight(Dimension dim)
		{
			return 0;
		}

	}

	class QueryState implements State
	{

		@Override
		public int getHeight(Dimension dim)
		{
			return init.height;
		}

	}

	/**
	 * Must run on the event dispatch thread; dim is changed in place.
	 */
	public void update(Dimension dim)
	{
		Assert.isEDT();
		dim.height = state.getHeight(dim);
	}

}
