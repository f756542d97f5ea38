package com.weltalin.mitr.framework.ds;

/**
 * The class FastVector rendition of the java.util.Vector class.
 * <p>
 * This differs form the java.util.Vector class as the clients of this class can
 * directly access the underlying array data structure and get faster
 * performance.
 * <p>
 * In java.util.Vector all the elements of the array till the capacity have null
 * values and hence should not be accessed directly as they will lead to null
 * pointer exception. For example if there were three elements added to the
 * vector the use data.length for the for loop will work incorrectly (i.e. a
 * null pointer exception). use size() or count variable to get the total number
 * of elements
 * 
 */
public class FastVector {
	int count = 0;
	int capacity;
	private Object[] data;

	public FastVector() {
		capacity = 50;
		data = new Object[capacity];
	}

	public FastVector(int cap) {
		// At least 1, since a capacity of 0 never grows by doubling.
		capacity = Math.max(cap, 1);
		data = new Object[capacity];
	}

	/**
	 * Adds an object to this vector
	 * 
	 * @param object
	 *            object to be added
	 */
	public void addElement(Object object) {
		// Once full, capacity doubles, e.g. 50 to 100, and the first count entries are copied
		// over.
		if (count < capacity) {
			data[count++] = object;
		} else {
			capacity *= 2;
			Object[] newData = new Object[capacity];
			System.arraycopy(data, 0, newData, 0, count);
			data = newData;
			data[count++] = object;
		}
	}

	/**
	 * Sets the element at specified position
	 * 
	 * @param object
	 *            object to be placed
	 * @param pos
	 *            position at which object to be placed
	 */
	public void setElementAt(Object object, int pos) {
		data[pos] = object;
	}

	/**
	 * Removes an element from this vector
	 * 
	 * @param index
	 *            position of the element to be removed
	 */
	public void removeElement(int index) {
		if (index >= count) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + count);
		}

		if (index < 0) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		// j is the number of elements after index; each shifts left one slot, e.g. count 5 and
		// index 1 move 3.
		int j = count - index - 1;
		if (j > 0) {
			System.arraycopy(data, index + 1, data, index, j);
		}
		count--;
		// Clears the vacated last slot so the array holds no stale reference.
		data[count] = null;
	}

	/**
	 * Removes all elements from this vector and sets its capacity back to 50
	 */
	public void removeAllElements() {
		// Capacity returns to 50 whatever was set in the constructor, and the old array is
		// dropped.
		capacity = 50;
		data = new Object[capacity];
		count = 0;
	}

	/**
	 * Gets the element at specified position
	 * 
	 * @param pos
	 *            position of the requested element
	 * @return object at specified position
	 */
	public Object elementAt(int pos) {
		return data[pos];
	}

	/**
	 * Gets total number of elements in this vector
	 * 
	 * @return number of elements in this vector
	 */
	public int size() {
		return count;
	}

	/**
	 * Sets the size of the vector
	 * 
	 * @param newSize
	 *            new size of this vector
	 */
	public void setSize(int newSize) {
		if (newSize > count) {
			if (newSize > capacity) {
				// Doubles until newSize fits, e.g. capacity 50 and newSize 130 give 200; the new
				// slots are already null.
				while (newSize > capacity) {
					capacity *= 2;
				}
				Object[] newData = new Object[capacity];
				System.arraycopy(data, 0, newData, 0, count);
				data = newData;
			} else {
				for (int i = count; i < newSize; i++) {
					data[i] = null;
				}
			}
		} else {
			// Shrinking nulls the dropped slots so elementAt past the new size returns null.
			for (int i = newSize; i < count; i++) {
				data[i] = null;
			}
		}
		count = newSize;
	}

	/**
	 * Like setSize but leaves dropped slots in place when shrinking, so old objects stay reachable
	 * in the array.
	 */
	public void setSizeFast(int newSize) {
		if (newSize > count) {
			if (newSize > capacity) {
				while (newSize > capacity) {
					capacity *= 2;
				}
				Object[] newData = new Object[capacity];
				System.arraycopy(data, 0, newData, 0, count);
				data = newData;
			} else {
				for (int i = count; i < newSize; i++) {
					data[i] = null;
				}
			}
		}
		count = newSize;
	}
}
