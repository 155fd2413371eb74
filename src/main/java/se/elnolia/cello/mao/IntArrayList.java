/*
 * Growable list of ints backed by an ArrayList of boxed Integers; toIntArray unboxes them in
 * insertion order into a new array sized to the current count.
 */
package se.elnolia.cello.mao;

import java.util.ArrayList;

public class IntArrayList
{
  ArrayList arrList;
  public IntArrayList(int size)
  {
    arrList = new ArrayList(size);
  }
  public void add(int val)
  {
    arrList.add(new Integer(val));
  }
  public int size()
  {
    return arrList.size();
  }
  public int[] toIntArray()
  {
    int[] intArray = new int [arrList.size()];
    for(int i=0; i<intArray.length; i++)
    {
      intArray[i] = ((Integer)arrList.get(i)).intValue();
    }
    return intArray;
  }
}
