// Stand-in for Stetho (com.facebook.stetho), whose jars are not served: the debug bridge to Chrome
// DevTools is not started; the builder only records what was asked for.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {

    public interface DumperPluginsProvider {
    }

    public interface InspectorModulesProvider {
    }

    public static final class Initializer {
        final DumperPluginsProvider dumperPlugins;
        final InspectorModulesProvider inspectorModules;

        Initializer(DumperPluginsProvider dumperPlugins, InspectorModulesProvider inspectorModules) {
            this.dumperPlugins = dumperPlugins;
            this.inspectorModules = inspectorModules;
        }
    }

    public static final class InitializerBuilder {
        private DumperPluginsProvider dumperPlugins;
        private InspectorModulesProvider inspectorModules;

        public InitializerBuilder enableDumpapp(DumperPluginsProvider plugins) {
            dumperPlugins = plugins;
            return this;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider modules) {
            inspectorModules = modules;
            return this;
        }

        public Initializer build() {
            return new Initializer(dumperPlugins, inspectorModules);
        }
    }

    private Stetho() {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder();
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        // This provider is empty; Stetho's default supplies its standard dumpapp plugins.
        return new DumperPluginsProvider() {
        };
    }

    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context) {
        // This provider is empty; Stetho's default supplies its standard inspector modules.
        return new InspectorModulesProvider() {
        };
    }

    public static void initialize(Initializer initializer) {
    }
}
