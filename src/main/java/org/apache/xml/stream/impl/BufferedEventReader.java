package org.apache.xml.stream.impl;

import org.apache.a.b.b.If;
import org.apache.a.b.b.u1c3;
import org.apache.a.b.b.u269;

/**
 * Copies replay the origin's shared event chain; each reader stops once its depth reaches zero.
 */
public class BufferedEventReader implements u1c3 {
	private boolean loaded;
	private BufferedEventReader origin;
	private EventNode head;
	private int depth;
	public BufferedEventReader() {
		origin = this;
		// At depth one, the first unmatched end event ends this reader.
		depth = 1;
	}
	// A copy shares the origin's chain of buffered events.
	private BufferedEventReader(BufferedEventReader org) {
		origin = org;
		origin.loadNext();
		head = org.head;
	}
	protected u269 nextEvent() throws If {
		throw new RuntimeException("nextEvent not overridden");
	}
	private void loadNext() {
		BufferedEventReader org = origin;
		// The loaded flag lives on the origin, so the first event is fetched only once.
		if (!org.loaded) {
			try {
				u269 e = nextEvent();
				org.head = e == null ? null : new EventNode(this, e);
			} catch (If e) {
				throw new RuntimeException(e);
			}
			origin.loaded = true;
		}
	}
	@Override
	public final u269 b_() throws If {
		loadNext();
		EventNode node = head;
		if (node != null) {
			// The chain grows here so that every copy sees the same events.
			if (node.next == null) {
				u269 e = origin.nextEvent();
				node.next = e == null ? null : origin.new EventNode(origin, e);
			}
			// Advancing moves only this reader; other copies keep their own head.
			head = head.next;
		}
		if (node == null) {
			return null;
		} else if (node.event.ˌ() == 4) {
			// leaving an element
			if (--depth <= 0) head = null;
		} else if (node.event.ˌ() == 2) {
			// entering an element
			++depth;
		}
		return node.event;
	}

	@Override
	public final boolean c_() throws If {
		loadNext();
		return head != null;
	}

	@Override
	public final u269 d_() throws If {
		loadNext();
		return head.event;
	}

	@Override
	public final boolean e_() throws If {
		loadNext();
		while (head != null) {
			if (head.event.ˌ() == 2) {
				return true;
			}
			// Skipped events still pass through b_, so depth stays counted.
			b_();
		}
		return false;
	}

	@Override
	public final u1c3 ᐝ() throws If {
		loadNext();
		BufferedEventReader cp = new BufferedEventReader(this);
		// A copy starts at depth zero, so it stops after the matching end event.
		cp.e_();
		return cp;
	}
	public final class EventNode {
		private BufferedEventReader owner;
		EventNode next;
		u269 event;
		EventNode(BufferedEventReader owner, u269 e) {
			this.owner = owner;
			this.event = e;
		}
		public EventNode() {
		}
	}
}
