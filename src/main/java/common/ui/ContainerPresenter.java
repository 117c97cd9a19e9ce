/*
 * Page presenter that only hands its container to the PresenterPage constructor.
 */
package common.ui;

public class ContainerPresenter extends PresenterPage
{
    public ContainerPresenter(PresenterContainer container)
    {
        super(container);
    }
}
