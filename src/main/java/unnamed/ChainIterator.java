package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ChainIterator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ChainIterator implements Iterator {
	public LinkedList2 list;
	AbstractCodecBase current;

	ChainIterator(LinkedList2 linkedList) {
		this.list = linkedList;
		reset();
	}

	public void reset() {
		this.current = null == this.list ? null : this.list.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		return null != this.current && this.current != this.list.sentinel;
	}

	@Override
	public Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		AbstractCodecBase node = this.current;
		this.current = node.next;
		return node;
	}

	public void advanceNode() {
	}
}
