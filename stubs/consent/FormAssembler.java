// Stands in for the UMP SDK's consent form assembler.
package consent;

public class FormAssembler {
    public FormAssembler(ValueProvider root, Provider keyed, Provider settings, FormSource source, Provider form,
            Provider shared) {
    }
}
