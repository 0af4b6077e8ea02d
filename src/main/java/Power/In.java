package Power;

/**
 * An input entry of the tick chain. Power_2 ticks each entry through Act while it is on.
 */
public class In {
	public void Act() {
	}
}
