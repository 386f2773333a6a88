// Stand-in for Brigadier's command dispatcher: parses a typed command (without its slash) along the
// registered tree, runs it or reports a syntax error, and gives the suggestions for a partial input.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Whether a command is registered under the first word of the input. */
    public boolean has(String input) {
        return root.children.stream().anyMatch(child -> child.name.equals(input.split(" ")[0]));
    }

    /** Runs the input; an input that does not reach a command throws IllegalArgumentException. */
    public int execute(String input) {
        CommandContext<S> context = new CommandContext<>();
        ArgumentBuilder<S> node = walk(context, input, "(?: |$)");
        if (!context.rest.isEmpty() || node.command == null) {
            throw new IllegalArgumentException("Incomplete or wrong command: /" + input);
        }
        return node.command.run(context);
    }

    /** What may follow the last whole word of the input, starting with what was typed of it. */
    public List<String> suggest(String input) {
        CommandContext<S> context = new CommandContext<>();
        ArgumentBuilder<S> node = walk(context, input, " ");
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S> child : node.children) {
            if (child.type == null) {
                suggestions.add(child.name);
            } else if (child.suggestions != null) {
                suggestions.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder()).join());
            }
        }
        suggestions.removeIf(suggestion -> !suggestion.toLowerCase().startsWith(context.rest.toLowerCase()));
        return suggestions;
    }

    /** Follows the tree while a child matches the input up to the separator; the rest stays in the context. */
    private ArgumentBuilder<S> walk(CommandContext<S> context, String input, String separator) {
        ArgumentBuilder<S> node = root;
        context.rest = input;
        for (ArgumentBuilder<S> from = null; from != node && !context.rest.isEmpty(); ) {
            from = node;
            for (ArgumentBuilder<S> child : from.children) {
                Matcher matcher = Pattern.compile("(" + child.pattern() + ")" + separator + "(.*)").matcher(context.rest);
                if (matcher.matches()) {
                    context.arguments.put(child.name, matcher.group(1));
                    context.rest = matcher.group(2);
                    node = child;
                    break;
                }
            }
        }
        return node;
    }
}
