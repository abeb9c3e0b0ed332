/*
 * Keeps one shared set in a static Companion, and both excludesCard overloads answer by looking
 * the value up in it.
 */
package eu.nets.pia.card;

import java.util.HashSet;
import java.util.Set;

import app.card.CardVariant;

import cards.CardType;

/**
 * The card schemes and variants that this app does not take.
 */
public final class CardScheme {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Starts empty, so nothing is excluded until some caller adds entries to it.
         */
        public final Set<Enum<?>> excludedSchemes = new HashSet<>();

        public boolean excludesCard(CardType cardType) {
            return excludedSchemes.contains(cardType);
        }

        public boolean excludesCard(CardVariant cardVariant) {
            return excludedSchemes.contains(cardVariant);
        }
    }
}
