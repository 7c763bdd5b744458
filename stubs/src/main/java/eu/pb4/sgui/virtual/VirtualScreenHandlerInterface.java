// Stand-in for sgui's VirtualScreenHandlerInterface: a server-side screen handler that knows the GUI it shows.
package eu.pb4.sgui.virtual;

public interface VirtualScreenHandlerInterface {
    Object getGui();
}
