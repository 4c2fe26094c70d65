/*
 * Builds a class allow-list: allowedClasses joins a fixed list of node data, JDK value, collection
 * and unmodifiable-view classes with the type arrays from CoreTypes, AuthTypes and StatementUtils,
 * and classFilter turns any class list into an ObjectFilter keyed on class names. dslOf separately
 * creates an engine dsl from a setup.
 */
package ad.serialization;

import app.dsl.Dsl;
import ad.engine.EngineDsl;
import ad.filter.ObjectFilter;
import ad.setup.EngineSetup;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import nx.auth.AuthTypes;
import nx.core.CoreTypes;
import nx.persistence.StatementUtils;

import one.engine.nx.nodes.v01.OneTokenData;
import one.engine.nx.nodes.v01.OneTokenWithoutSecretData;
import one.engine.nx.nodes.v01.OneValueData;
import one.engine.nx.nodes.v01.ReferenceData;
import one.engine.nx.nodes.v01.TypedReferenceData;

public class Serialization
{
    /**
     * Each call builds a new EngineDsl from the setup.
     */
    public static Dsl dslOf(EngineSetup setup)
    {
        return new EngineDsl(setup);
    }

    /**
     * A fresh mutable list each call; duplicates across the four sources are kept, and 50 is only
     * the initial capacity.
     */
    public static List<Class<?>> allowedClasses()
    {
        final List<Class<?>> classes = new ArrayList<Class<?>>(50);

        classes.addAll(serializableClasses);
        classes.addAll(Arrays.asList(CoreTypes.TYPES));
        classes.addAll(Arrays.asList(AuthTypes.TYPES));
        classes.addAll(Arrays.asList(StatementUtils.PERSISTED_TYPES));

        return classes;
    }

    /**
     * Matching is by exact class name, so instances of listed classes pass but subclasses do not;
     * a subclass of HashMap, for example, is rejected.
     */
    public static ObjectFilter classFilter(List<Class<?>> classes)
    {
        // The set collapses duplicate names from allowedClasses, so repeated entries do not change
        // the filter.
        final Set<String> objectTypes = new HashSet<String>(classes.size());

        for (Class<?> clazz : classes) {
            objectTypes.add(clazz.getName());
        }

        return new ClassNameFilter(objectTypes);
    }

    /**
     * Initialized during class loading, before any static method can use it; the last three
     * entries take getClass of sample unmodifiable views, because the JDK wrapper classes are not
     * public and cannot be named directly.
     */
    private static final List<Class<?>> serializableClasses = Arrays.asList(
            // Node Data Classes
            OneTokenData.class,
            OneTokenWithoutSecretData.class,
            OneValueData.class,
            ReferenceData.class,
            TypedReferenceData.class,

            // Java Base Classes
            String.class,
            Integer.class,
            Boolean.class,
            Long.class,
            Date.class,
            Time.class,
            Byte.class,
            Character.class,
            Class.class,
            Double.class,
            Short.class,
            Float.class,
            Exception.class,

            // Common Collections
            ArrayList.class,
            LinkedList.class,
            HashMap.class,
            HashSet.class,
            BigDecimal.class,
            BigInteger.class,
            EnumMap.class,
            EnumSet.class,
            TreeMap.class,

            Collections.unmodifiableList(Arrays.asList()).getClass(),
            Collections.unmodifiableMap(new HashMap()).getClass(),
            Collections.unmodifiableSet(new HashSet()).getClass()
    );
}
