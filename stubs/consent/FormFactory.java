// Stands in for the UMP SDK's consent form factory.
package consent;

public class FormFactory {
    public FormFactory(Provider keyed, FormAssembler assembler) {
    }
}
