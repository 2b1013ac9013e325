/*
 * Buffers XML events, pulled one at a time from nextEvent (which a subclass must override), into a
 * singly linked chain of EventNode objects. The origin reader loads the first event lazily. Each
 * call to next returns the event at head and, when needed, fetches one more event to link behind
 * it. getSubStream makes a copy whose head points into the same chain, so each event is fetched
 * once and can be read through both readers. A depth counter ends a reader's stream by clearing
 * head once its end elements outnumber its start elements.
 */
package org.apache.xml.stream.impl;

import org.apache.xmlbeans.xml.stream.ReferenceResolver;
import org.apache.xmlbeans.xml.stream.XMLEvent;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLName;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public class BufferedEventReader implements XMLInputStream {
	/**
	 * Only the origin's flag is read, so the first event is fetched at most once for the whole
	 * chain.
	 */
	private boolean loaded;
	/**
	 * A new reader is its own origin; copies inherit it, and later events are fetched through it.
	 */
	private BufferedEventReader origin;
	private EventNode head;
	/**
	 * The origin starts at 1; copies start at 0 and count up from the start element they skip to.
	 */
	private int depth;
	public BufferedEventReader() {
		origin = this;
		depth = 1;
	}
	// A copy shares the origin's chain of buffered events.
	private BufferedEventReader(BufferedEventReader org) {
		origin = org.origin;
		origin.loadNext();
		head = org.head;
	}
	/**
	 * Supplies every event in the chain; returning null marks the end of input.
	 */
	protected XMLEvent nextEvent() throws XMLStreamException {
		throw new RuntimeException("nextEvent not overridden");
	}
	/**
	 * Fills the origin's head with the first event. A stream error is rethrown as an unchecked
	 * RuntimeException.
	 */
	private void loadNext() {
		BufferedEventReader org = origin;
		if (!org.loaded) {
			try {
				XMLEvent e = nextEvent();
				org.head = e == null ? null : new EventNode(this, e);
			} catch (XMLStreamException e) {
				throw new RuntimeException(e);
			}
			origin.loaded = true;
		}
	}
	@Override
	public final XMLEvent next() throws XMLStreamException {
		loadNext();
		EventNode node = head;
		if (node != null) {
			// Reads one event ahead, so the following node already exists when head moves, and
			// every copy sharing the chain sees it.
			if (node.next == null) {
				XMLEvent e = origin.nextEvent();
				node.next = e == null ? null : origin.new EventNode(origin, e);
			}
			head = head.next;
		}
		// Example for a copy over START a, START b, END b, END a: depth goes 0, 1, 2, 1, 0, and
		// head is cleared right after END a is returned.
		if (node == null) {
			return null;
		} else if (node.event.getType() == XMLEvent.END_ELEMENT) {
			// leaving an element
			if (--depth <= 0) head = null;
		} else if (node.event.getType() == XMLEvent.START_ELEMENT) {
			// entering an element
			++depth;
		}
		return node.event;
	}

	@Override
	public final boolean hasNext() throws XMLStreamException {
		loadNext();
		// False once input ends or the depth counter has cleared head.
		return head != null;
	}

	@Override
	public final XMLEvent peek() throws XMLStreamException {
		loadNext();
		// Returns the next event without advancing; null when none remain.
		return head == null ? null : head.event;
	}

	@Override
	public final boolean skip(int eventType) throws XMLStreamException {
		loadNext();
		// A match is left at head unconsumed, so the following next returns it.
		while (head != null) {
			if (head.event.getType() == eventType) {
				return true;
			}
			// Skipped events still pass through next, so depth stays counted.
			next();
		}
		return false;
	}

	@Override
	public final XMLInputStream getSubStream() throws XMLStreamException {
		loadNext();
		// Because the copy's depth starts at 0, its stream stops at the end of the first element
		// it reaches.
		BufferedEventReader cp = new BufferedEventReader(this);
		cp.skip(XMLEvent.START_ELEMENT);
		return cp;
	}

	@Override
	public final void skip() throws XMLStreamException {
		next();
	}

	@Override
	public final void skipElement() throws XMLStreamException {
		// Moves past the next element and everything inside it.
		if (!skip(XMLEvent.START_ELEMENT)) return;
		// The first next returns the start element found above, raising level to 1; the loop stops
		// at the matching end or when input runs out.
		int level = 0;
		do {
			int type = next().getType();
			if (type == XMLEvent.START_ELEMENT) ++level;
			else if (type == XMLEvent.END_ELEMENT) --level;
		} while (level > 0 && head != null);
	}

	@Override
	public final boolean skip(XMLName name) throws XMLStreamException {
		loadNext();
		while (head != null) {
			// Only named events can match; the others are consumed through next.
			if (head.event.hasName() && head.event.getName().equals(name)) return true;
			next();
		}
		return false;
	}

	@Override
	public final boolean skip(XMLName name, int eventType) throws XMLStreamException {
		loadNext();
		while (head != null) {
			if (head.event.getType() == eventType && head.event.hasName() && head.event.getName().equals(name)) return true;
			next();
		}
		return false;
	}

	@Override
	public void close() throws XMLStreamException {
		// the events come from nextEvent; there is nothing of its own to release
	}

	@Override
	public ReferenceResolver getReferenceResolver() {
		throw new UnsupportedOperationException("no reference resolver");
	}

	@Override
	public void setReferenceResolver(ReferenceResolver resolver) {
		throw new UnsupportedOperationException("no reference resolver");
	}
	/**
	 * A link in the shared chain; next stays null until a call to next needs the following event.
	 */
	public final class EventNode {
		private BufferedEventReader owner;
		EventNode next;
		XMLEvent event;
		EventNode(BufferedEventReader owner, XMLEvent e) {
			this.owner = owner;
			this.event = e;
		}
		public EventNode() {
		}
	}
}
