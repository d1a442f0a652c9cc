import com.dravevan.commands.set.Commands4IConTank;
import java.util.Arrays;
import java.util.StringJoiner;

/**
 * Runs one job of the library from the command line: "frame CODE..." prints the command frame in
 * hex, "path ENCODED..." prints the decoded {latitude, longitude} pairs.
 */
public class Example {
	public static void main(String[] args) {
		// With no arguments at all this throws before the mode is checked.
		String[] rest = Arrays.copyOfRange(args, 1, args.length);
		if ("frame".equals(args[0])) {
			StringJoiner hex = new StringJoiner(" ");
			for (byte b : Commands4IConTank.getCommandBytes(Arrays.stream(rest).mapToInt(Integer::parseInt).toArray())) {
				// For a Byte argument %02X adds 256 to negative values, so -1 prints as FF.
				hex.add(String.format("%02X", b));
			}
			System.out.println(hex);
		} else if ("path".equals(args[0])) {
			System.out.println(Arrays.deepToString(Commands4IConTank.getLocations(rest)));
		}
	}
}
