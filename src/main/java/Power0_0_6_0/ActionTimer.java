/*
 * Paces a caller's loop to a target period and measures how many calls per second it actually
 * gets. Begin must run first to allocate the arrays. Each Act call then times the gap since the
 * previous call, and while awake it sleeps off whatever remains of the target period held in
 * ActionSize[0]. The In methods store inputs and, on a real change, adjust the shared timing
 * state; the Out methods return the fields themselves. End drops the arrays and the power list, so
 * Begin must run again before further use.
 */
package Power0_0_6_0;

import Power.Power_2;

import java.util.Calendar;
import java.util.Vector;

public class ActionTimer {
	//------
	//引用
	public boolean State;//开关状态
	public Vector<Power_2> Power1;//电源[r]
	public boolean[] ActState;//行为状态[r]，两个参数，第一个：0=休眠，1=唤醒；第二个：0=停止，1=正在调度
	public double Size;//计时器大小(秒)
	//返回
	public double[] SecondActionCount;
	/**
	 * 1 counts calls over a window of at least Size seconds, and 2 takes the rate from each single
	 * interval; any other value produces no measurement.
	 */
	public byte SecondActionCountOutType;
	/**
	 * Start of the current measuring window, moved forward each time a rate is written to
	 * SecondActionCount[1].
	 */
	public Calendar SecondActionCountOutAlterTime;
	public long ActionCount;
	/**
	 * Index 0 is the target period in seconds (the inverse of SecondActionCount[0]), and index 1
	 * is the last measured gap between Act calls.
	 */
	public double[] ActionSize;
	/**
	 * The sleep performed on the last awake Act, in seconds.
	 */
	public double SleepSizeIn;
	/**
	 * Time the caller spent between Act calls, not counting that sleep.
	 */
	public double WakeSizeOut;
	public Calendar[] ActionTime;
	
	public void Begin() {
		//初始化引用变量
		State = false;
		Power1 = null;
		ActState = new boolean[2];
		for (byte Count=0;Count<2;Count++) {
			ActState[Count] = false;
		}
		Size = 0;
		//初始化参数变量
		SecondActionCount = new double[2];
		for (byte Count=0;Count<2;Count++) {
			SecondActionCount[Count] = 0;
		}
		SecondActionCountOutType = 0;
		SecondActionCountOutAlterTime = Calendar.getInstance();
		ActionSize = new double[2];
		for (byte Count=0;Count<2;Count++) {
			ActionSize[Count] = 0;
		}
		SleepSizeIn = 0;
		WakeSizeOut = 0;
		ActionTime = new Calendar[2];
		for (byte Count=0;Count<2;Count++) {
			ActionTime[Count] = Calendar.getInstance();
		}
		ActionCount = 0;
	}
	public void Act() {
		//通电
		if (State) {
			//记录时间大小
			ActionTime[0] = ActionTime[1];
			ActionTime[1] = Calendar.getInstance();
			ActionSize[1] = (ActionTime[1].getTimeInMillis()-ActionTime[0].getTimeInMillis())/1000.0;
			//进行休眠程度维护
			if (!ActState[0]) {//休眠状态
				WakeSizeOut = ActionSize[1];
			}
			else if (ActState[0]) {//唤醒状态
				//同步延迟
				if (SleepSizeIn<=0) {//无
					WakeSizeOut = ActionSize[1];
				}
				else if (SleepSizeIn>0) {//有
					// The sleep done last time is removed from the gap, leaving only the caller's
					// own work time, e.g. gap 0.05 s minus sleep 0.03 s gives 0.02 s.
					WakeSizeOut = ActionSize[1]-SleepSizeIn;
				}
				//维护当前延迟
				if (WakeSizeOut<=0) {//无
					SleepSizeIn = ActionSize[0];
				}
				else if (WakeSizeOut>0) {//有
					// The sleep fills the rest of the period. With a target of 0.05 s and 0.02 s
					// of work it sleeps 0.03 s; if the work took longer, no sleep happens.
					SleepSizeIn = ActionSize[0]-WakeSizeOut;
				}
				//推进延迟
				if (SleepSizeIn>0) {//有
					try{
						// This blocks the calling thread. An interrupt is printed and the thread's
						// interrupt flag is set again, so the caller still sees it.
						Thread.sleep(Math.round(SleepSizeIn*1000));//实现计时器的行为
					}
					catch (Exception exception) {
						exception.printStackTrace();
						Thread.currentThread().interrupt();
					}
				}
			}
			//产生第二计时信号
			if (ActState[1]) {//正在调度
				if (SecondActionCountOutType==1) {//脉冲无色
					// Every call is counted; e.g. with Size 1, 25 calls over 1.2 s give 25/1.2 ≈
					// 20.8 per second, and then the window and the count restart.
					ActionCount++;
					// A positive interval is required too, so a window of 0 s never divides by zero.
					if ((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0>=Size&&(ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0>0) {
						SecondActionCount[1] = ActionCount/((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0);//计算
						SecondActionCountOutAlterTime = ActionTime[1];
						ActionCount = 0;
					}
				}
				else if (SecondActionCountOutType==2) {//脉冲有色
					if ((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0>0) {
						// Rate from one interval only, e.g. 0.05 s since the last reading gives
						// 20.
						SecondActionCount[1] = 1/((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0);//计算
						SecondActionCountOutAlterTime = ActionTime[1];
					}
				}
			}
		}
	}
	public void End() {
		if (Power1!=null) {//清除电源
			Power1.removeAllElements();
			Power1.trimToSize();
			Power1 = null;
		}
		ActState = null;
		SecondActionCount = null;
		SecondActionCountOutAlterTime = null;
		ActionSize = null;
		for (byte Count=0;Count<ActionTime.length;Count++) {
			ActionTime[Count] = null;
		}
		ActionTime = null;
	}
	//入接口
	public void InState(boolean StateIn) {
		State = StateIn;
	}
	public void InPower(Vector<Power_2> PowerIn) {
		Power1 = PowerIn;
	}
	public void InActState(boolean[] ActStateIn) {
		// Change handling only runs for a new array. Passing back the same array skips it even if
		// its contents were edited.
		if (ActStateIn!=ActState) {//实时
			boolean ActStateSense = false;
			for (byte Count=0;Count<2;Count++) {
				if (ActStateIn[Count]!=ActState[Count]) {
					ActStateSense = true;
					break;
				}
			}
			if (ActStateSense) {//改变
				//维护睡眠程度
				if (ActStateIn[0]!=ActState[0]) {//执行改变
					if (!ActStateIn[0]) {//从唤醒状态变成休眠状态
						// On sleep the stored sleep is cleared, so the next awake Act does not
						// subtract a stale value from its gap.
						SleepSizeIn = 0;
					}
				}
				//维护第二计时器
				if (ActStateIn[1]!=ActState[1]) {//执行改变
					if (!ActStateIn[1]) {//从调度状态变成停止状态
						if (SecondActionCountOutType==1) {//脉冲无色
							if ((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0>0) {
								// On stop, the partial window is flushed so the last reading
								// covers the calls made since the previous one.
								SecondActionCount[1] = ActionCount/((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0);//计算
								SecondActionCountOutAlterTime = ActionTime[1];
							}
							ActionCount = 0;
						}
						else if (SecondActionCountOutType==2) {//脉冲有色
							if ((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0>0) {
								SecondActionCount[1] = 1/((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0);//计算
								SecondActionCountOutAlterTime = ActionTime[1];
							}
						}
					}
					else if (ActStateIn[1]) {//从停止状态变成调度状态
						//维护第二计时器的频率
						if ((SecondActionCountOutType==1)||(SecondActionCountOutType==2)) {//脉冲
							// On start, the window begins at the last Act time, so time spent
							// stopped is not counted.
							SecondActionCountOutAlterTime = ActionTime[1];
						}
					}
				}
			}
		}
		ActState = ActStateIn;
	}
	public void InSize(double SizeIn) {
		Size = SizeIn;
	}
	public void InSecondActionCount(double[] SecondActionCountIn) {
		if (SecondActionCountIn!=SecondActionCount) {//实时
			boolean SecondActionCountSense = false;
			for (byte Count=0;Count<2;Count++) {
				if (SecondActionCountIn[Count]!=SecondActionCount[Count]) {
					SecondActionCountSense = true;
					break;
				}
			}
			if (SecondActionCountSense) {//改变
				//第二计时信号
				if (SecondActionCountIn[0]!=SecondActionCount[0]) {//执行改变
					// Index 0 is the target rate, and its period is stored here. For example, 20
					// gives 0.05 s, and 0 gives 0, no pacing, as after Begin.
					ActionSize[0] = SecondActionCountIn[0]==0 ? 0 : 1/SecondActionCountIn[0];
				}
			}
		}
		SecondActionCount = SecondActionCountIn;
	}
	public void InSecondActionCountOutType(byte SecondActionCountOutTypeIn) {
		if (SecondActionCountOutTypeIn!=SecondActionCountOutType) {//实时
			if (ActState[1]) {//正在调度
				// Leaving a pulse type while scheduling flushes its reading first, as stopping
				// does in InActState.
				if ((SecondActionCountOutType==1)||(SecondActionCountOutType==2)) {//脉冲接收
					if (SecondActionCountOutType==1) {//脉冲无色
						if (SecondActionCountOutTypeIn!=1) {
							if ((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0>0) {
								SecondActionCount[1] = ActionCount/((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0);//计算
								SecondActionCountOutAlterTime = ActionTime[1];
							}
							ActionCount = 0;
						}
					}
					else if (SecondActionCountOutType==2) {//脉冲有色
						if (SecondActionCountOutTypeIn!=2) {
							if ((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0>0) {
								SecondActionCount[1] = 1/((ActionTime[1].getTimeInMillis()-SecondActionCountOutAlterTime.getTimeInMillis())/1000.0);//计算
								SecondActionCountOutAlterTime = ActionTime[1];
							}
						}
					}
				}
				else if ((SecondActionCountOutTypeIn==1)||(SecondActionCountOutTypeIn==2)) {//改变为脉冲
					// Switching into a pulse type starts a fresh window at the last Act time.
					SecondActionCountOutAlterTime = ActionTime[1];
				}
			}
		}
		SecondActionCountOutType = SecondActionCountOutTypeIn;
	}
	public void InActionSize(double[] ActionSizeIn) {
		if (ActionSizeIn!=ActionSize) {//实时
			boolean ActionSizeSense = false;
			for (byte Count=0;Count<2;Count++) {
				if (ActionSizeIn[Count]!=ActionSize[Count]) {
					ActionSizeSense = true;
					break;
				}
			}
			if (ActionSizeSense) {//改变
				//行为大小
				if (ActionSizeIn[0]!=ActionSize[0]) {//执行改变
					// Keeps the target rate in step with a new target period, e.g. 0.05 s gives
					// 20; the new value is written into the current SecondActionCount array.
					SecondActionCount[0] = 1/ActionSizeIn[0];
				}
			}
		}
		// The array is kept by reference, so later edits by the caller are seen by Act without
		// another call.
		ActionSize = ActionSizeIn;
	}
	//出接口
	public boolean OutState() {
		return State;
	}
	public Vector<Power_2> OutPower() {
		return Power1;
	}
	public boolean[] OutActState() {
		return ActState;
	}
	public double OutSize() {
		return Size;
	}
	public double[] OutSecondActionCount() {
		return SecondActionCount;
	}
	public byte OutSecondActionCountOutType() {
		return SecondActionCountOutType;
	}
	public double[] OutActionSize() {
		return ActionSize;
	}
	public double OutSleepSizeIn() {
		return SleepSizeIn;
	}
	public double OutWakeSizeOut() {
		return WakeSizeOut;
	}
}
