package com.mellera;

/**
 * SingletonC implements this, so MelleRaApp's members are injected from the root component.
 */
public interface MelleRaApp_GeneratedInjector {
    void injectMelleRaApp(MelleRaApp melleRaApp);
}
