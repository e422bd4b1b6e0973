/*
 * Stores an int masked as ~(random+v) with a per-instance random offset. SetValue(d) subtracts
 * from the stored field, and since ~a-d equals ~(a+d) this adds d to the logical value: random 5
 * with value 10, then SetValue(3), gives 13.
 */
package lx.game;

/**
 * 存int类型值
 */
public class IntValue {
	public int random;
	public int value;
	public IntValue(){
		random = Win.GetRandom(-9999,9999);
		SetValueTo(0);
	}
	public IntValue(int tovalue){
		random = Win.GetRandom(-9999,9999);
		SetValueTo(tovalue);
	}	
	public void SetValueTo(int value){
		this.value = ~(random+value);
	}	
	public void SetValue(int value){
		this.value -= value;
	}	
	public int GetValue(){
		return ~this.value -random;
	}	

	
}
