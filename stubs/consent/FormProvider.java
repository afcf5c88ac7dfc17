// Stands in for the UMP SDK's provider of a consent form (built from the form's providers, its
// configuration and the form factory).
package consent;

public class FormProvider implements Provider {
    public FormProvider(ValueProvider root, Provider extra, Provider keyed, Provider shared, ValueProvider config,
            FormFactory factory) {
    }

    @Override
    public Object get() {
        return new Form();
    }
}
